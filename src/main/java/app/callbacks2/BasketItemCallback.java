/*
 * Receives the quantity chosen in the basket quantity dialog and passes it on. It goes to a
 * BasketQuantityUpdateRunnable with the adapter, row position and product, run on the activity's
 * UI thread.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.model.BasketProduct;

import app.dialog.OnIndexChangedListener;

public final class BasketItemCallback implements OnIndexChangedListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final BasketProduct product;

    public BasketItemCallback(CommonBasketAdapter2 adapter, int position, BasketProduct product) {
        this.adapter = adapter;
        this.position = position;
        this.product = product;
    }

    /**
     * runOnUiThread runs the update at once when already on the UI thread and queues it otherwise,
     * so adapter and view changes happen on that thread.
     */
    @Override
    public void onIndexChanged(int quantity) {
        CommonBasketAdapter2 adapter = this.adapter;
        int position = this.position;
        BasketProduct product = this.product;
        ((CommonBasketActivity) adapter.context).runOnUiThread(new BasketQuantityUpdateRunnable(adapter, position, quantity, product));
    }
}
