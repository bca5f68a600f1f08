/*
 * Delivers a fixed repeat mode to each listener the event is invoked on, through
 * onRepeatModeChanged.
 */
package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class RepeatModeListener implements ListenerSet.Event {
    /**
     * Passed on unchanged and never checked against the valid repeat modes.
     */
    public final int repeatMode;

    public RepeatModeListener(int i) {
        this.repeatMode = i;
    }

    @Override // ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.repeatMode;
        ((Player.Listener) obj).onRepeatModeChanged(i);
    }
}
