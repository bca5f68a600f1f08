/*
 * Receives the customer-to-checkout link result, possibly off the main thread, and forwards it to
 * the basket screen on the UI thread.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import app.checkout2.ResultCallback2;

public final class UiThreadCallback implements ResultCallback2 {
    public final CommonBasketActivity.CheckoutValidationCallback host;
    public final boolean webCheckout;

    public UiThreadCallback(CommonBasketActivity.CheckoutValidationCallback host, boolean webCheckout) {
        this.host = host;
        this.webCheckout = webCheckout;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonBasketActivity.CheckoutValidationCallback host = this.host;
        boolean webCheckout = this.webCheckout;
        // The result is posted with runOnUiThread because the Runnable touches the activity's
        // views; the host, flag and results are handed over unchanged.
        host.activity.runOnUiThread(new BasketUpdateRunnable2(host, success, webCheckout, results));
    }
}
