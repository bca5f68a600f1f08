package app.events;

/**
 * Posted after the chat list was replaced; {@code action} says what happened ("update").
 */
public class ChatEvent {
    public final String action;

    public ChatEvent(String action) {
        this.action = action;
    }
}
