/*
 * Acts on a checkout pre-check: a false success starts checkout with the forceReload flag, while a
 * true one shows the screen's checkout warning in a dialog.
 */
package app.callbacks;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;

import app.dialog.DialogHelper;

public final class CheckoutResultTask implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final boolean forceReload;

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        boolean forceReload = this.forceReload;

        if (!success) {
            activity.startCheckout(forceReload);
        } else {
            // The dialog is built on getHostActivity() rather than on the basket screen itself,
            // and its button has no action.
            new DialogHelper(activity.getHostActivity()).showWarningDialog(activity.getCheckoutWarning(), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }

    public CheckoutResultTask(CommonBasketActivity activity, boolean success, boolean forceReload) {
        this.activity = activity;
        this.success = success;
        this.forceReload = forceReload;
    }
}
