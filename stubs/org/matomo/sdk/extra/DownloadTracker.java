package org.matomo.sdk.extra;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

/**
 * Stand-in for the Matomo tracker's app-download tracking (no registry here serves it). It sends
 * nothing: the download hit is handed to the tracker, which keeps it.
 */
public class DownloadTracker {
    public static final String TAG = "DownloadTracker";
    public final Tracker tracker;
    /** The installed build, the package manager that names its installer, and the version the hit names (else the version code); none here. */
    public PackageInfo packageInfo;
    public PackageManager packageManager;
    public String version;

    public DownloadTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackOnce(TrackMe trackMe, Extra extra) {
        tracker.track(trackMe);
    }

    /** What identifies the installed build in the download hit. */
    public abstract static class Extra {
        /** The identifier added to the hit after "/", or null for none. */
        public abstract String buildExtraIdentifier();

        /** No identifier. */
        public static class None extends Extra {
            @Override
            public String buildExtraIdentifier() {
                return null;
            }
        }
    }
}
