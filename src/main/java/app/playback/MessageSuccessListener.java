package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * invoke treats owner as PlaybackInfo.
 */
public final class MessageSuccessListener implements ListenerSet.Event {
    public final Object owner;

    public MessageSuccessListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public void invoke(Object obj) {
        ((Player.Listener) obj).onPlaybackParametersChanged(((PlaybackInfo) this.owner).playbackParameters);
    }
}
