/*
 * Keeps the video page's overlay views in step with an ExoPlayer. When playback ends, the
 * thumbnail returns and the progress layout hides. On every change of playing state, the
 * controller is set to hide on touch and the progress layout is shown. The artwork and thumbnail
 * are hidden only when playing has begun.
 */
package app.callbacks2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

public class VideoPlayerEventListener implements Player.Listener {
    public final ImageView thumbnail;
    public final RelativeLayout progress;
    public final ImageView artwork;
    public final PlayerView playerView;

    public VideoPlayerEventListener(ProductDetailImagePagerAdapter adapter, ImageView thumbnail, RelativeLayout progress, ImageView artwork, PlayerView playerView) {
        this.thumbnail = thumbnail;
        this.progress = progress;
        this.artwork = artwork;
        this.playerView = playerView;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // state 4: playback ended
        if (state == 4) {
            this.thumbnail.setVisibility(View.VISIBLE);
            this.progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            this.artwork.setVisibility(View.GONE);
            this.thumbnail.setVisibility(View.GONE);
        }
        playerView.setControllerHideOnTouch(true);
        // The progress layout is made visible on every playing-state change, including when
        // playback stops.
        this.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

}
