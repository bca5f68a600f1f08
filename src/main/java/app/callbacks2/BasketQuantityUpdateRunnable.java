/*
 * Applies a quantity picked in the dialog to one basket line. It first compares the new value with
 * the stored one and reports the difference to analytics. It then overwrites the entry in
 * itemQuantities, saves the map, redraws the whole list and refreshes the activity's totals. The
 * comparison must come before the put, because after it the stored and new values are equal.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.model.BasketProduct;

import app.dialog.AnalyticsTracker;

public final class BasketQuantityUpdateRunnable implements Runnable {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final int quantity;
    public final BasketProduct product;


    public BasketQuantityUpdateRunnable(CommonBasketAdapter2 adapter, int position, int quantity, BasketProduct product) {
        this.adapter = adapter;
        this.position = position;
        this.quantity = quantity;
        this.product = product;
    }

    @Override
    public void run() {
        CommonBasketAdapter2 adapter = this.adapter;
        int position = this.position;
        int quantity = this.quantity;
        BasketProduct product = this.product;
        // An unchanged quantity sends no analytics but is still saved and redrawn.
        if (adapter.itemQuantities.get(adapter.itemKeys.get(position)).intValue() != quantity) {
            // Example: stored 2 and chosen 5 reports 3 added; stored 5 and chosen 2 reports 3
            // removed. Only a stored value above 0 and below the new one counts as an addition,
            // and every other change goes to the removal branch.
            if (adapter.itemQuantities.get(adapter.itemKeys.get(position)).intValue() > 0 && adapter.itemQuantities.get(adapter.itemKeys.get(position)).intValue() < quantity) {
                AnalyticsTracker.getInstance().trackAddToCart(product, quantity - adapter.itemQuantities.get(adapter.itemKeys.get(position)).intValue(), "basket");
                AnalyticsTracker.getInstance().logAddToCart(product, quantity - adapter.itemQuantities.get(adapter.itemKeys.get(position)).intValue(), "basket");
                AnalyticsTracker.getInstance().reportAddToCart(product, quantity - adapter.itemQuantities.get(adapter.itemKeys.get(position)).intValue(), "basket");
            } else {
                AnalyticsTracker.getInstance().trackRemoveFromCart(product.getItemId(), product.getVariantId(), adapter.itemQuantities.get(adapter.itemKeys.get(position)).intValue() - quantity);
                AnalyticsTracker.getInstance().logRemoveFromCart(product.getItemId(), product.getVariantId(), adapter.itemQuantities.get(adapter.itemKeys.get(position)).intValue() - quantity);
                AnalyticsTracker.getInstance().reportRemoveFromCart(product.getItemId(), product.getVariantId(), adapter.itemQuantities.get(adapter.itemKeys.get(position)).intValue() - quantity);
            }
        }
        adapter.itemQuantities.put(adapter.itemKeys.get(position), quantity);
        BelritoApplication.instance.saveBasket(adapter.itemQuantities);
        // notifyDataSetChanged rebinds every row, since this path, unlike the plus and minus
        // buttons, does not set the row's quantity text itself.
        adapter.notifyDataSetChanged();
        ((CommonBasketActivity) adapter.context).refreshTotals();
    }
}
