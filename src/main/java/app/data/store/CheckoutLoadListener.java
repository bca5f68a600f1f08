package app.data.store;

import com.belrito.base.activity.CommonLoginActivity;

import app.callbacks.CheckoutRedirectRunnable;
import app.checkout2.ResultCallback2;

/** The customer's stored checkout, loaded again after a login: the checkout goes on (CheckoutRedirectRunnable). */
public final class CheckoutLoadListener implements ResultCallback2 {
    public final CommonLoginActivity activity;

    public CheckoutLoadListener(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(new CheckoutRedirectRunnable(activity, success));
    }
}
