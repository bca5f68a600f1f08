/*
 * Opens the full-screen photo screen for the adapter's product, starting at the tapped image
 * position. The activity class is looked up by the key showPhoto, and when the lookup returns null
 * nothing happens. Otherwise the product id, the position, an empty price and a null sale price
 * are passed, and the screen is started for a result with request code 1.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import java.util.Objects;

import app.dialog.AppUtils;

public final class ProductImageShowPhotoListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ProductImageShowPhotoListener(ProductDetailImagePagerAdapter productDetailImagePagerAdapter, int position) {
        this.adapter = productDetailImagePagerAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ProductDetailImagePagerAdapter adapter = this.adapter;
        int position = this.position;
        Objects.requireNonNull(adapter);
        Class activityClass = AppUtils.getActivityClass("showPhoto", false);
        if (activityClass != null) {
            Intent intent = new Intent(adapter.activity, activityClass);
            intent.putExtra("productId", adapter.product.getId());
            intent.putExtra("position", position);
            intent.putExtra("price", "");
            intent.putExtra("salePrice", (String) null);
            adapter.activity.startActivityForResult(intent, 1);
        }
    }
}
