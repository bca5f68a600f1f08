package events;

/**
 * Posted to show ({@code true}) or hide ({@code false}) the loading view of the current screen.
 */
public class LoadingEvent {
    public final boolean loading;

    public LoadingEvent(boolean loading) {
        this.loading = loading;
    }
}
