/*
 * Removes one basket line when its delete control is clicked, unless the adapter's loading overlay
 * is visible. The removal is delegated to the hosting activity's removeItem, using the row
 * position captured when the listener was created.
 */
package app.callbacks2;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.model.BasketProduct;

import java.util.Objects;

public final class BasketRemoveClickListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final BasketProduct product;

    public BasketRemoveClickListener(CommonBasketAdapter2 adapter, int position, BasketProduct product) {
        this.adapter = adapter;
        this.position = position;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        CommonBasketAdapter2 adapter = this.adapter;
        int position = this.position;
        BasketProduct product = this.product;
        RelativeLayout relativeLayout = adapter.loadingLayout;
        if (relativeLayout == null || relativeLayout.getVisibility() != 0) {
            CommonBasketActivity commonBasketActivity = (CommonBasketActivity) adapter.context;
            // A null product ends the click with a NullPointerException before any item is
            // removed.
            Objects.requireNonNull(product);
            commonBasketActivity.removeItem(position);
        }
    }
}
