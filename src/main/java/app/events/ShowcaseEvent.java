package app.events;

/**
 * Posted when a showcase opens a category list; {@code title} is the category's name.
 */
public class ShowcaseEvent {
    public final String title;

    public ShowcaseEvent(String title) {
        this.title = title;
    }
}
