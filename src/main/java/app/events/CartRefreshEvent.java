package app.events;

/**
 * Posted when the search filters are ready (the filter entries are loaded and
 * {@code searchFilterReady} is set), and again after the sort entries are refreshed; the search and
 * filter screens redraw their lists.
 */
public class CartRefreshEvent {
}
