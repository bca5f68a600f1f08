/*
 * Carries a basket result back to the UI thread. The needsLogin flag and results are bundled with
 * the coupon code and refresh choice fixed at construction into an ApplyDiscountTask, which the
 * activity runs.
 */
package app.callbacks;

import app.checkout2.ResultCallback2;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketDataCallback implements ResultCallback2 {
    public final CommonBasketActivity activity;
    public final String couponCode;
    public final boolean refresh;
    
    public BasketDataCallback(CommonBasketActivity activity, String couponCode, boolean refresh) {
        this.activity = activity;
        this.couponCode = couponCode;
        this.refresh = refresh;
    }
    
    @Override
    public void onResult(boolean needsLogin, Object[] results) {
        CommonBasketActivity activity = this.activity;
        String couponCode = this.couponCode;
        boolean refresh = this.refresh;
        activity.runOnUiThread(new ApplyDiscountTask(activity, needsLogin, couponCode, refresh, results));
    }
}
