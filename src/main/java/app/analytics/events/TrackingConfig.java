/*
 * Holds one tracking configuration: a name fixed at construction, a mutable state, a list of
 * Tracker classes that starts empty, and an event type that starts as a page view.
 */
package app.analytics.events;


import java.util.ArrayList;
import java.util.List;

import eventtype.AnalyticsEventType;
import tracker.Tracker;

public final class TrackingConfig {
    public final String name;
    public TrackingState state;

    public List<Class<? extends Tracker>> eventTypes = new ArrayList<>();

    public AnalyticsEventType eventType = AnalyticsEventType.PageViewEvent;

    public TrackingConfig(String name) {
        this.name = name;
    }
}
