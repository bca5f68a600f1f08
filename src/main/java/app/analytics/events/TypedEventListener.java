/*
 * Declares an empty generic interface over an event type T, with no methods.
 */
package app.analytics.events;

public interface TypedEventListener<T> {
}
