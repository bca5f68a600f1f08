package io.swagger.client.model;

import org.joda.time.DateTime;

/**
 * A message of the application config, shown in the app's message list.
 */
public class ApplicationMessage {
    private String id;
    private DateTime date;
    private String message;
    private ValueEnum type;

    public String getId() {
        return id;
    }

    public DateTime getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public ValueEnum getType() {
        return type;
    }
}
