package app.callbacks2;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.w_2;
import app.model.Media;

import app.events.VideoPlayEvent;

public final class VideoPlayClickListener implements View.OnClickListener {
    public final PlayerView playerView;
    public final Media media;
    public final w_2 player;

    public VideoPlayClickListener(PlayerView playerView, Media media, w_2 player) {
        this.playerView = playerView;
        this.media = media;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // The event carries the view, the media and the player position.
        VideoPlayEvent event = new VideoPlayEvent(playerView);
        event.media = media;
        player.w();
        // Read only after player.w() has run, so the posted position reflects that call.
        event.position = player.P();
        vf.c.b().f(event);
    }
}
