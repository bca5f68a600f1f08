/*
 * Lowers one basket line's quantity by one when its minus button is clicked, as long as the
 * adapter's loading overlay is not showing. The new count is written into the adapter's shared
 * itemQuantities map, keyed through itemKeys by the row position. The whole map is then saved
 * through the application instance, the row's quantity text is updated and the hosting activity
 * recomputes its totals. A quantity of 1 is left alone, so this listener never takes a line to
 * zero.
 */
package app.callbacks2;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.model.BasketProduct;

import app.dialog.AnalyticsTracker;

public final class BasketDecrementClickListener implements View.OnClickListener {

    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final CommonBasketAdapter2.BasketHolder holder;
    public final BasketProduct product;

    public BasketDecrementClickListener(CommonBasketAdapter2 adapter, int position, CommonBasketAdapter2.BasketHolder holder, BasketProduct product) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(final View view) {
        CommonBasketAdapter2 adapter = this.adapter;
        int position = this.position;
        final CommonBasketAdapter2.BasketHolder holder = this.holder;
        final BasketProduct product = this.product;
        RelativeLayout relativeLayout = adapter.loadingLayout;
        // A null loading layout counts as not loading; visibility 0 is View.VISIBLE, so clicks are
        // ignored while the overlay is shown.
        if (relativeLayout == null || relativeLayout.getVisibility() != 0) {
            int quantity = adapter.itemQuantities.get(adapter.itemKeys.get(position)).intValue();
            // Example: a stored 3 becomes 2, while a stored 1 makes the click do nothing.
            if (quantity > 1) {
                int newQuantity = quantity - 1;
                final String quantityStr = String.valueOf(newQuantity);
                adapter.itemQuantities.put(adapter.itemKeys.get(position), newQuantity);
                // The whole map is persisted each time, not just the changed entry.
                BelritoApplication.instance.saveBasket(adapter.itemQuantities);
                holder.quantityText.setText(quantityStr);
                ((CommonBasketActivity) adapter.context).refreshTotals();
                // Each of the three analytics calls reports a single unit removed for this product
                // and variant.
                AnalyticsTracker.getInstance().trackRemoveFromCart(product.getItemId(), product.getVariantId(), 1);
                AnalyticsTracker.getInstance().logRemoveFromCart(product.getItemId(), product.getVariantId(), 1);
                AnalyticsTracker.getInstance().reportRemoveFromCart(product.getItemId(), product.getVariantId(), 1);
            }
        }
    }
}
