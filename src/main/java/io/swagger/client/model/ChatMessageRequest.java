package io.swagger.client.model;

/**
 * A message the visitor sends to the shop: in a conversation (chatId), or as the first message of a
 * new one, with its subject, type ("main", "feedback", "productDetail", "account_delation") and the
 * product it is about.
 */
public class ChatMessageRequest {
    private String chatId;
    private String deviceId;
    private String visitorId;
    private String subject;
    private String text;
    private String type;
    private String itemId;

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
