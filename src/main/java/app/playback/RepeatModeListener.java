package app.playback;

import com.google.android.exoplayer2.Player;

import util.ListenerNotifier;

/**
 * Holds the mode given at construction, so every listener notified gets that value, not any later
 * one.
 */
public final class RepeatModeListener implements ListenerNotifier.Callback {
    public final int repeatMode;

    public RepeatModeListener(int i) {
        this.repeatMode = i;
    }

    @Override // util.ListenerNotifier.Callback
    public final void invoke(Object obj) {
        int i = this.repeatMode;
        ((Player.c) obj).onRepeatModeChanged(i);
    }
}
