package io.swagger.client.model;

import org.joda.time.DateTime;

import java.util.List;

/**
 * A live-chat conversation with its messages. The app reads it through these short getters.
 */
public class Chat {
    private String id;
    private List<Message> messages;
    private DateTime updateDate;
    private String visitorId;
    private ValueEnum status;
    private String itemId;

    public String a() {
        return id;
    }

    public List<Message> b() {
        return messages;
    }

    public DateTime c() {
        return updateDate;
    }

    public String d() {
        return visitorId;
    }

    public ValueEnum e() {
        return status;
    }

    public String f() {
        return itemId;
    }
}
