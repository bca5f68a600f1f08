package app.analytics.events;

/**
 * The state a TrackingConfig holds; nothing in the first commit sets or reads it, so it declares
 * no members.
 */
public final class TrackingState {
}
