/*
 * Rebuilds Bundleable objects from Bundles keyed by small integers written in base 36, so key n is
 * the string "n" for the values 0 to 4 used here. The type field picks the result: 0 gives a
 * Tracks.Group, and any other value gives a ColorInfo. The shared instances hold 0, 1 and 2, so
 * both TYPE_ONE and TYPE_TWO take the ColorInfo path.
 */
package app.playback;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.common.base.MoreObjects;

import java.util.Objects;

public final class BundleableFactory implements Bundleable.Creator {
    public static final BundleableFactory TYPE_ONE = new BundleableFactory(1);
    public static final BundleableFactory TYPE_TWO = new BundleableFactory(2);
    public static final BundleableFactory TYPE_ZERO = new BundleableFactory(0);
    public final int type;

    public BundleableFactory(int i) {
        this.type = i;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 0:
                // Type 0 reads keys 0 to 4; the array fallbacks are zero-filled with group.length
                // entries.
                Bundle groupBundle = bundle.getBundle(Integer.toString(0, 36));
                TrackGroup group = groupBundle == null ? null : TrackGroup.CREATOR.fromBundle(groupBundle);
                // A missing group bundle leaves group null, and this throws NullPointerException
                // before group.length is used to size the fallback arrays.
                Objects.requireNonNull(group);
                int[] support = MoreObjects.firstNonNull(bundle.getIntArray(Integer.toString(1, 36)), new int[group.length]);
                int i2 = bundle.getInt(Integer.toString(2, 36), -1);
                boolean[] selected = MoreObjects.firstNonNull(bundle.getBooleanArray(Integer.toString(3, 36)), new boolean[group.length]);
                // ExoPlayer 2.19 takes the track type from the group, and the adaptive flag from key 4.
                return new Tracks.Group(group, bundle.getBoolean(Integer.toString(4, 36), false), support, selected);
            default:
                String key = Integer.toString(0, 36);
                // Each missing int defaults to -1 and a missing byte array stays null. For
                // example, a Bundle holding only key "1" = 6 yields ColorInfo(-1, 6, -1, null).
                return new ColorInfo(bundle.getInt(key, -1), bundle.getInt(Integer.toString(1, 36), -1), bundle.getInt(Integer.toString(2, 36), -1), bundle.getByteArray(Integer.toString(3, 36)));
        }
    }
}
