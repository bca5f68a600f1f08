package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.w_2;
import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import app.model.Media;

import app.player.PlayerReadyEvent;

public class ProductVideoClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final Media media;
    public final w_2 player;

    public ProductVideoClickListener(ProductDetailImagePagerAdapter adapter, Media media, w_2 player) {
        this.adapter = adapter;
        this.media = media;
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // External videos open ExternalVideoActivity by URL; a null media type plays inline.
        if (media.getMediaType() != null && media.getMediaType().equals("EXTERNAL_VIDEO")) {
            Intent intent = new Intent(adapter.activity, ExternalVideoActivity.class);
            intent.putExtra("url", media.getUrl());
            adapter.activity.startActivity(intent);
        } else {
            player.prepare();
            // Posted after prepare and before the rewind check and start, so subscribers hear of
            // it before playback begins.
            vf.c.b().f(new PlayerReadyEvent());
            // restart from the beginning once playback has reached the end
            if (player.E() <= player.P()) {
                player.Y(0L);
            }
            player.s(true);
        }
    }
}
