package app.events;

import com.google.android.exoplayer2.ui.PlayerView;

import app.model.Media;

/**
 * Asks the product screen to play {@code media} from {@code position} (ms); {@code playerView} is the
 * inline view it was playing in, when there was one.
 */
public class VideoPlayEvent {
    public PlayerView playerView;
    public Media media;
    public long position;

    public VideoPlayEvent() {
    }

    public VideoPlayEvent(PlayerView playerView) {
        this.playerView = playerView;
    }
}
