/*
 * Runs after a login attempt. It hides the progress layout, and when flag is true it opens the
 * next checkout step and closes the login screen. The web checkout screen opens when either the
 * app-wide web checkout setting or the activity's own webCheckout field is set; otherwise the
 * address chooser opens.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;

import app.dialog.AppUtils;

public final class CheckoutRedirectRunnable implements Runnable {
    public final CommonLoginActivity activity;
    public final boolean flag;

    public CheckoutRedirectRunnable(CommonLoginActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void run() {
        CommonLoginActivity activity = this.activity;
        boolean flag = this.flag;
        activity.progressLayout.setVisibility(View.GONE);
        if (flag) {
            if (AppUtils.isWebCheckout()) {
                activity.startActivity(new Intent(activity, CommonWebCheckoutActivity.class));
            } else {
                activity.startActivity(activity.webCheckout ? new Intent(activity, CommonWebCheckoutActivity.class) : new Intent(activity, CommonChooseAdressActivity.class));
            }
            // finish runs only when flag is true, so a false flag leaves the user on the login
            // screen with the spinner hidden.
            activity.finish();
        }
    }
}
