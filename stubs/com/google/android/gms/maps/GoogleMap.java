// Stand-in for the Google Maps SDK's map (com.google.android.gms:play-services-maps, not served by
// the registries here): only the snapshot callback the app implements.
package com.google.android.gms.maps;

import android.graphics.Bitmap;

public final class GoogleMap {
    private GoogleMap() {
    }

    /** Receives the map's snapshot. */
    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
