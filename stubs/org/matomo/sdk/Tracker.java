package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Matomo tracker (no registry here serves it). It sends nothing and keeps each
 * hit it is given, so a test can see what was sent.
 */
public class Tracker {
    public final List<TrackMe> trackedHits = new ArrayList<>();

    public synchronized Tracker track(TrackMe trackMe) {
        trackedHits.add(trackMe);
        return this;
    }
}
