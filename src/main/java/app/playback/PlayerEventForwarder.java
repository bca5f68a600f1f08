package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Forwards the holder's tracks to each Player.Listener. ExoPlayer 2.19 has no callback taking the
 * track groups and the selections, and reports both as the Tracks of the holder's selector result.
 */
public final class PlayerEventForwarder implements ListenerSet.Event {
    public final PlaybackInfo holder;
    public final TrackSelectionArray info;

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onTracksChanged(this.holder.trackSelectorResult.tracks);
    }

    public PlayerEventForwarder(PlaybackInfo playerHolder, TrackSelectionArray trackSelectorResult) {
        this.holder = playerHolder;
        this.info = trackSelectorResult;
    }
}
