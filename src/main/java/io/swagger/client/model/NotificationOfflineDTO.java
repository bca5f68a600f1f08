package io.swagger.client.model;

/**
 * A notification the app shows without a push.
 */
public class NotificationOfflineDTO {
    private String title;
    private String message;
    private ValueEnum actionType;
    private String actionValue;
    private ValueEnum type;
    /** The extras as the JSON tree Gson reads. */
    private Object extras;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public ValueEnum getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public ValueEnum getType() {
        return type;
    }

    public Object getExtras() {
        return extras;
    }
}
