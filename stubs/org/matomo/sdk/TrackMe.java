package org.matomo.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Matomo tracker's set of values sent with one hit (no registry here serves it).
 */
public class TrackMe {
    public final Map<QueryParams, String> values = new LinkedHashMap<>();

    public TrackMe() {
    }

    /** A hit that starts with the values of another one. */
    public TrackMe(TrackMe base) {
        values.putAll(base.values);
    }

    public synchronized TrackMe set(QueryParams key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public synchronized String get(QueryParams key) {
        return values.get(key);
    }
}
