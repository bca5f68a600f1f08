package com.bugsnag.android;

/**
 * Stand-in for Bugsnag's callback that adds to an error event before it is reported; returning
 * false drops the event.
 */
public interface OnErrorCallback {
    boolean onError(Event event);
}
