package app.playback;

import com.google.android.exoplayer2.Player;

/**
 * Forwards the holder's track groups and the captured track selector result to each Player.c
 * listener.
 */
public final class PlayerEventForwarder implements a5.p_2.a_2 {
    public final PlaybackInfo holder;
    public final y4.j_2 info;

    @Override
    public final void invoke(Object obj) {
        ((Player.c) obj).P(this.holder.trackGroups, this.info);
    }

    public PlayerEventForwarder(PlaybackInfo playerHolder, y4.j_2 trackSelectorResult) {
        this.holder = playerHolder;
        this.info = trackSelectorResult;
    }
}
