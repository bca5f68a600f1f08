package app.playback;

import android.os.Bundle;

import java.util.Objects;

public final class BundleableFactory implements com.google.android.exoplayer2.f_2.a_2, com.google.crypto.tink.internal.n_2.a_2, da.o_2.w2_2 {
    public static final BundleableFactory TYPE_ONE = new BundleableFactory(1);
    public static final BundleableFactory TYPE_TWO = new BundleableFactory(2);
    public static final BundleableFactory TYPE_ZERO = new BundleableFactory(0);
    public final int type;

    public BundleableFactory(int i) {
        this.type = i;
    }

    @Override
    public com.google.android.exoplayer2.f_2 f(Bundle bundle) {
        switch (this.type) {
            case 0:
                // Type 0 reads keys 0 to 3; the array fallbacks are zero-filled with group.a
                // entries.
                k4.g0_2 group = a5.c.c(k4.g0_2.j, bundle.getBundle(com.google.android.exoplayer2.b0_2.a_2.a(0)));
                // The group must be present; requireNonNull throws otherwise.
                Objects.requireNonNull(group);
                int[] support = e5.g_2.a(bundle.getIntArray(com.google.android.exoplayer2.b0_2.a_2.a(1)), new int[group.a]);
                // A missing index defaults to -1.
                int i2 = bundle.getInt(com.google.android.exoplayer2.b0_2.a_2.a(2), -1);
                boolean[] selected = e5.g_2.a(bundle.getBooleanArray(com.google.android.exoplayer2.b0_2.a_2.a(3)), new boolean[group.a]);
                return new com.google.android.exoplayer2.b0_2.a_2(group, support, i2, selected);
            default:
                // Every other type reads three ints defaulting to -1, plus a byte array that is
                // null when absent.
                String key = b5.b_2.c(0);
                return new b5.b_2(bundle.getInt(key, -1), bundle.getInt(b5.b_2.c(1), -1), bundle.getInt(b5.b_2.c(2), -1), bundle.getByteArray(b5.b_2.c(3)));
        }
    }
}
