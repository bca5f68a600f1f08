/*
 * Opens the media item at the stored position of the adapter's product in an external AR scene
 * viewer. It builds a VIEW intent whose data is the viewer address with the media URL as the file
 * parameter and mode ar_only. The intent is started from the adapter's activity.
 */
package app.callbacks2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import java.util.Objects;

public final class ProductArViewListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ProductArViewListener(ProductDetailImagePagerAdapter productDetailImagePagerAdapter, int position) {
        this.adapter = productDetailImagePagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ProductDetailImagePagerAdapter adapter = this.adapter;
        int position = this.position;
        Objects.requireNonNull(adapter);
        // Any exception in building or starting the intent, for instance ActivityNotFoundException
        // when no app handles it, is swallowed and the click does nothing.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://arvr.google.com/scene-viewer/1.0")
                    .buildUpon()
                    .appendQueryParameter("file", adapter.product.getMediaList().get(position).getUrl())
                    .appendQueryParameter("mode", "ar_only")
                    .build());
            adapter.activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
