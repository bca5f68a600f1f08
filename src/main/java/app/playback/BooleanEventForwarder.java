/*
 * Holds one boolean fixed at construction so a ListenerSet can deliver the same value to each
 * listener. Any object that is not a Player.Listener throws ClassCastException on the cast.
 */
package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Passes the captured flag to each Player.Listener's onShuffleModeEnabledChanged callback.
 */
public final class BooleanEventForwarder implements ListenerSet.Event {
    public final boolean flag;

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onShuffleModeEnabledChanged(this.flag);
    }

    public BooleanEventForwarder(boolean z) {
        this.flag = z;
    }
}
