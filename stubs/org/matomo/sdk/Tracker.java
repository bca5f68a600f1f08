package org.matomo.sdk;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Matomo tracker (no registry here serves it). It sends nothing and keeps each
 * hit it is given, so a test can see what was sent.
 */
public class Tracker {
    public final List<TrackMe> trackedHits = new ArrayList<>();
    /** The tracker's preferences (the Play referrer's extras); none here. */
    public SharedPreferences preferences;

    public synchronized Tracker track(TrackMe trackMe) {
        trackedHits.add(trackMe);
        return this;
    }
}
