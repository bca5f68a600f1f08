/*
 * Handles a tap on a video in the product image pager. Media typed EXTERNAL_VIDEO open in
 * ExternalVideoActivity with their URL. All other media are announced on the default EventBus as a
 * VideoPlayEvent, for whichever subscriber plays video in the app.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import app.events.VideoPlayEvent;
import org.greenrobot.eventbus.EventBus;

public final class ProductImageVideoListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ProductImageVideoListener(ProductDetailImagePagerAdapter productDetailImagePagerAdapter, int position) {
        this.adapter = productDetailImagePagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ProductDetailImagePagerAdapter adapter = this.adapter;
        int position = this.position;
        // The null check comes first, so media without a type fall through to the event instead of
        // throwing.
        if (adapter.product.getMediaList().get(position).getMediaType() != null && adapter.product.getMediaList().get(position).getMediaType().equals("EXTERNAL_VIDEO")) {
            Intent intent = new Intent(adapter.activity, ExternalVideoActivity.class);
            intent.putExtra("url", adapter.product.getMediaList().get(position).getUrl());
            adapter.activity.startActivity(intent);
            return;
        }
        VideoPlayEvent event = new VideoPlayEvent();
        event.media = adapter.product.getMediaList().get(position);
        // Position 0 is sent here, whereas VideoPlayClickListener sends the player's current
        // position.
        event.position = 0L;
        EventBus.getDefault().post(event);
    }
}
