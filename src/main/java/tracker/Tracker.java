package tracker;

/**
 * Declares no methods: TrackingConfig lists the tracker classes of an event by this type.
 */
public interface Tracker {
}
