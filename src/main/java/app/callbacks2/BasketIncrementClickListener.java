/*
 * Raises one basket line's quantity by one on click, when the adapter's loading overlay is hidden
 * or absent. It reads the current count from itemQuantities through itemKeys at the stored
 * position and writes the incremented value back. The whole map is then saved through the
 * application instance, the row shows the new number and the activity refreshes its totals. One
 * added unit is then reported to analytics. Unlike the decrement listener, no upper limit is
 * checked.
 */
package app.callbacks2;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.model.BasketProduct;

import app.dialog.AnalyticsTracker;

public final class BasketIncrementClickListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final CommonBasketAdapter2.BasketHolder holder;
    public final BasketProduct product;

    public BasketIncrementClickListener(CommonBasketAdapter2 adapter, int position, CommonBasketAdapter2.BasketHolder holder, BasketProduct product) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        CommonBasketAdapter2 adapter = this.adapter;
        int position = this.position;
        final CommonBasketAdapter2.BasketHolder basketHolder = this.holder;
        final BasketProduct basketProduct = this.product;
        RelativeLayout relativeLayout = adapter.loadingLayout;
        // Visibility 0 is View.VISIBLE, so nothing changes while loading is shown.
        if (relativeLayout == null || relativeLayout.getVisibility() != 0) {
            int intValue = adapter.itemQuantities.get(adapter.itemKeys.get(position)).intValue() + 1;
            final String quantityText = String.valueOf(intValue);
            adapter.itemQuantities.put(adapter.itemKeys.get(position), intValue);
            BelritoApplication.instance.saveBasket(adapter.itemQuantities);
            basketHolder.quantityText.setText(quantityText);
            ((CommonBasketActivity) adapter.context).refreshTotals();
            // Each analytics call passes the product, a count of 1 and the source "basket".
            AnalyticsTracker.getInstance().trackAddToCart(basketProduct, 1, "basket");
            AnalyticsTracker.getInstance().logAddToCart(basketProduct, 1, "basket");
            AnalyticsTracker.getInstance().reportAddToCart(basketProduct, 1, "basket");
        }
    }
}
