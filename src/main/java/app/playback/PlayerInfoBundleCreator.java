package app.playback;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.exoplayer2.Player;
import com.uxcam.internals.ej;
import com.uxcam.internals.ga_2;

import util.BundleHelper;

public final class PlayerInfoBundleCreator implements com.google.android.exoplayer2.f_2.a_2, com.google.crypto.tink.internal.l_2.a_2, ej {
    /**
     * Neither instance holds any state, so both behave the same.
     */
    public static final PlayerInfoBundleCreator INSTANCE = new PlayerInfoBundleCreator();
    public static final PlayerInfoBundleCreator INSTANCE_TWO = new PlayerInfoBundleCreator();

    public PlayerInfoBundleCreator() {
    }

    @Override // com.google.android.exoplayer2.f_2.a_2
    public com.google.android.exoplayer2.f_2 f(Bundle bundle) {
        // Missing keys fall back to -1 for the index fields and to Long.MIN_VALUE + 1 for both
        // positions. The first and fourth constructor arguments are always null.
        int windowIndex = bundle.getInt(Player.f_2.a(0), -1);
        com.google.android.exoplayer2.p_2 mediaItem = BundleHelper.readNullable(com.google.android.exoplayer2.p_2.l,
                bundle.getBundle(Player.f_2.a(1)));
        int periodIndex = bundle.getInt(Player.f_2.a(2), -1);
        long positionMs = bundle.getLong(Player.f_2.a(3), -9223372036854775807L);
        long contentPositionMs = bundle.getLong(Player.f_2.a(4), -9223372036854775807L);
        int adGroupIndex = bundle.getInt(Player.f_2.a(5), -1);
        int adIndexInAdGroup = bundle.getInt(Player.f_2.a(6), -1);
        return new Player.f_2(null, windowIndex, mediaItem, null, periodIndex, positionMs, contentPositionMs, adGroupIndex, adIndexInAdGroup);
    }

    @Override // com.uxcam.internals.ej
    public void a(Bitmap bitmap) {
        ga_2.a(bitmap);
    }
}
