/*
 * Moves a basket operation result onto the UI thread. It wraps the success flag, the refreshCart
 * choice given at construction and the data array in a CheckoutCallback, which the activity runs.
 */
package app.callbacks;

import app.checkout2.ResultCallback2;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketResultCallback2 implements ResultCallback2 {
    public final CommonBasketActivity activity;
    public final boolean refreshCart;
    
    public BasketResultCallback2(CommonBasketActivity activity, boolean refreshCart) {
        this.activity = activity;
        this.refreshCart = refreshCart;
    }
    
    @Override
    public void onResult(boolean success, Object[] data) {
        CommonBasketActivity activity = this.activity;
        boolean refreshCart = this.refreshCart;
        activity.runOnUiThread(new CheckoutCallback(activity, success, refreshCart, data));
    }
}
