/*
 * Rebuilds a Player.PositionInfo from a Bundle, and separately, as a screen-capture listener,
 * hands each captured bitmap to ScreenCapture.keep. The two static instances behave identically.
 */
package app.playback;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.uxcam.internals.ScreenCapture;

public final class PlayerInfoBundleCreator implements Bundleable.Creator, ScreenCapture.Listener {
    public static final PlayerInfoBundleCreator INSTANCE = new PlayerInfoBundleCreator();
    public static final PlayerInfoBundleCreator INSTANCE_TWO = new PlayerInfoBundleCreator();

    public PlayerInfoBundleCreator() {
    }

    @Override // Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // Keys are Integer.toString(n, 36) for n = 0 to 6, which for single digits are just "0" to
        // "6". A missing key falls back to -1 for the indices and to Long.MIN_VALUE + 1 for the
        // two positions.
        int windowIndex = bundle.getInt(Integer.toString(0, 36), -1);
        Bundle mediaItemBundle = bundle.getBundle(Integer.toString(1, 36));
        // A missing media item bundle gives a null MediaItem instead of an error. Both uid
        // arguments passed to PositionInfo are always null.
        MediaItem mediaItem = mediaItemBundle == null ? null : MediaItem.CREATOR.fromBundle(mediaItemBundle);
        int periodIndex = bundle.getInt(Integer.toString(2, 36), -1);
        long positionMs = bundle.getLong(Integer.toString(3, 36), -9223372036854775807L);
        long contentPositionMs = bundle.getLong(Integer.toString(4, 36), -9223372036854775807L);
        int adGroupIndex = bundle.getInt(Integer.toString(5, 36), -1);
        int adIndexInAdGroup = bundle.getInt(Integer.toString(6, 36), -1);
        return new Player.PositionInfo(null, windowIndex, mediaItem, null, periodIndex, positionMs, contentPositionMs, adGroupIndex, adIndexInAdGroup);
    }

    @Override // ScreenCapture.Listener
    public void onBitmap(Bitmap bitmap) {
        ScreenCapture.keep(bitmap);
    }
}
