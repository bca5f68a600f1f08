/*
 * Handles the checkout query result on the activity's UI thread. It always posts
 * BasketCheckoutReadyAction with kind 1. When needsLogin is true, it also posts
 * BasketLoginRunnable with the coupon code and currency.
 */
package app.callbacks;

import app.checkout2.ResultCallback2;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketRefreshCallback2 implements ResultCallback2 {
    public final CommonBasketActivity activity;
    public final String couponCode;
    public final String currency;
    
    public BasketRefreshCallback2(CommonBasketActivity activity, String couponCode, String currency) {
        this.activity = activity;
        this.couponCode = couponCode;
        this.currency = currency;
    }
    
    @Override
    public void onResult(boolean needsLogin, Object[] results) {
        CommonBasketActivity activity = this.activity;
        String couponCode = this.couponCode;
        String currency = this.currency;
        // This is posted before the login runnable, so on the UI thread queue it runs first.
        activity.runOnUiThread(new BasketCheckoutReadyAction(activity, 1));
        if (needsLogin) {
            activity.runOnUiThread(new BasketLoginRunnable(activity, couponCode, currency));
        }
    }
}
