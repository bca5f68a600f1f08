/*
 * Holds one chat message as Gson reads it; the getters a() through o() return the fields in
 * declaration order, from status to type, and each returns null for a field the JSON omits.
 */
package io.swagger.client.model;

import org.joda.time.DateTime;

/**
 * One message of a live-chat conversation. The app reads it through these short getters.
 */
public class Message {
    private String status;
    private String id;
    private String chatId;
    private String productId;
    private String senderId;
    private String senderName;
    private String productTitle;
    private String imageUrl;
    private String productImage;
    private String price;
    private String orderId;
    /**
     * The payload as the JSON tree Gson reads, since the field is typed Object.
     */
    private Object payload;
    private DateTime createDate;
    private String text;
    /**
     * Any type string is kept, read through ValueEnum's own adapter.
     */
    private ValueEnum type;

    public String a() {
        return status;
    }

    public String b() {
        return id;
    }

    public String c() {
        return chatId;
    }

    public String d() {
        return productId;
    }

    public String e() {
        return senderId;
    }

    public String f() {
        return senderName;
    }

    public String g() {
        return productTitle;
    }

    public String h() {
        return imageUrl;
    }

    public String i() {
        return productImage;
    }

    public String j() {
        return price;
    }

    public String k() {
        return orderId;
    }

    public Object l() {
        return payload;
    }

    public DateTime m() {
        return createDate;
    }

    public String n() {
        return text;
    }

    public ValueEnum o() {
        return type;
    }
}
