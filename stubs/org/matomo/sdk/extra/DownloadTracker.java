package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

/**
 * Stand-in for the Matomo tracker's app-download tracking (no registry here serves it). It sends
 * nothing: the download hit is handed to the tracker, which keeps it.
 */
public class DownloadTracker {
    public final Tracker tracker;

    public DownloadTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackOnce(TrackMe trackMe, Extra extra) {
        tracker.track(trackMe);
    }

    /** What identifies the installed build in the download hit. */
    public abstract static class Extra {
        /** No identifier. */
        public static class None extends Extra {
        }
    }
}
