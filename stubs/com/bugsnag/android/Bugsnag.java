package com.bugsnag.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bugsnag's crash reporter (no registry here serves it). It sends nothing: each error
 * becomes an event, the callback fills it in, and the events the callback keeps are held here so a
 * test can see what was reported.
 */
public final class Bugsnag {
    public static final List<Event> reportedEvents = new ArrayList<>();

    private Bugsnag() {
    }

    public static void notify(Throwable exception, OnErrorCallback onError) {
        Event event = new Event(exception);
        if (onError == null || onError.onError(event)) {
            reportedEvents.add(event);
        }
    }
}
