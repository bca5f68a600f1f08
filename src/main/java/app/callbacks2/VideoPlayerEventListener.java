package app.callbacks2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

public class VideoPlayerEventListener implements Player.c {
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
    public void I(boolean playWhenReady, int state) {
        // state 4: playback ended
        if (state == 4) {
            // On end the thumbnail comes back and progress is hidden. Artwork stays as it was.
            this.thumbnail.setVisibility(View.VISIBLE);
            this.progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void Y(boolean flag, int value) {

    }

    @Override
    public void Z(y4.l_2 selection) {

    }

    @Override
    public void b0(com.google.android.exoplayer2.t_2 parameters) {

    }

    @Override
    public void f(Player.f_2 oldPosition, Player.f_2 newPosition, int reason) {

    }

    @Override
    public void g(int value) {

    }

    @Override
    public void h(boolean flag) {

    }

    @Override
    public void i(int value) {

    }

    @Override
    public void k0(boolean isPlaying) {
        // Thumbnail and artwork are hidden only when playing is true.
        if (isPlaying) {
            this.artwork.setVisibility(View.GONE);
            this.thumbnail.setVisibility(View.GONE);
        }
        // These two steps run for both true and false. The progress layout is shown even when
        // playback stops and is hidden again only on state 4.
        playerView.setControllerHideOnTouch(true);
        this.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void l(com.google.android.exoplayer2.b0_2 info) {

    }

    @Override
    public void m(boolean flag) {

    }

    @Override
    public void n() {

    }

    @Override
    public void o(PlaybackException playbackException) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void p(Player.b_2 commands) {

    }

    @Override
    public void r(com.google.android.exoplayer2.a0_2 timeline, int reason) {

    }

    @Override
    public void t(int value) {

    }

    @Override
    public void y(MediaMetadata mediaMetadata) {

    }

    @Override
    public void C(boolean flag) {

    }

    @Override
    public void D(Player player, Player.d_2 events) {

    }

    @Override
    public void O(com.google.android.exoplayer2.p_2 item, int reason) {

    }

    @Override
    public void P(k4.h0_2 trackGroups, y4.j_2 selections) {

    }

    @Override
    public void f0(PlaybackException playbackException) {

    }
}
