/*
 * Pauses the inline player and posts a VideoPlayEvent on the default EventBus. The event carries
 * the player view, the media and the position where playback stopped.
 */
package app.callbacks2;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ExoPlayer;
import app.model.Media;

import app.events.VideoPlayEvent;
import org.greenrobot.eventbus.EventBus;

public final class VideoPlayClickListener implements View.OnClickListener {
    public final PlayerView playerView;
    public final Media media;
    public final ExoPlayer player;

    public VideoPlayClickListener(PlayerView playerView, Media media, ExoPlayer player) {
        this.playerView = playerView;
        this.media = media;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        VideoPlayEvent event = new VideoPlayEvent(playerView);
        event.media = media;
        // The position is read after pausing, so it is the point where playback stopped.
        player.pause();
        event.position = player.getCurrentPosition();
        EventBus.getDefault().post(event);
    }
}
