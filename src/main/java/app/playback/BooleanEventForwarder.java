package app.playback;

import com.google.android.exoplayer2.Player;

/**
 * Passes the captured flag to each Player.c listener's C callback.
 */
public final class BooleanEventForwarder implements a5.p_2.a_2 {
    public final boolean flag;

    @Override
    public final void invoke(Object obj) {
        ((Player.c) obj).C(this.flag);
    }

    public BooleanEventForwarder(boolean z) {
        this.flag = z;
    }
}
