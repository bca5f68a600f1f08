/*
 * Starts playback of one product video. External videos are handed to ExternalVideoActivity by
 * URL. Any other media is played on the given ExoPlayer after preparing it and posting a
 * PlayerReadyEvent on the default EventBus.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import app.model.Media;

import app.player.PlayerReadyEvent;
import org.greenrobot.eventbus.EventBus;

public class ProductVideoClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final Media media;
    public final ExoPlayer player;

    public ProductVideoClickListener(ProductDetailImagePagerAdapter adapter, Media media, ExoPlayer player) {
        this.adapter = adapter;
        this.media = media;
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        if (media.getMediaType() != null && media.getMediaType().equals("EXTERNAL_VIDEO")) {
            Intent intent = new Intent(adapter.activity, ExternalVideoActivity.class);
            intent.putExtra("url", media.getUrl());
            adapter.activity.startActivity(intent);
        } else {
            // prepare is called on every click, before the end-of-media check and before playback
            // is requested.
            player.prepare();
            EventBus.getDefault().post(new PlayerReadyEvent());
            // restart from the beginning once playback has reached the end
            if (player.getDuration() <= player.getCurrentPosition()) {
                player.seekTo(0L);
            }
            // setPlayWhenReady(true) starts playback as soon as the player is ready, or resumes it
            // at once if it already is.
            player.setPlayWhenReady(true);
        }
    }
}
