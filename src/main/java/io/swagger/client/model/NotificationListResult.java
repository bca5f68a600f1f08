package io.swagger.client.model;

/**
 * A notification of a page.
 */
public class NotificationListResult {
    private String id;
    private String title;
    private String message;
    private String createdAt;
    /** The notification's data as the JSON tree Gson reads. */
    private Object data;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getData() {
        return data;
    }
}
