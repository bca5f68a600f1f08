/*
 * Handles the result of the checkout validation on the basket screen. The progress layout is
 * hidden in either case. On success, checkout starts with the given refresh flag. On failure, the
 * checkout and continue-shopping buttons are enabled again and a warning dialog is shown.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

import app.dialog.DialogHelper;
import com.belrito.R;

public final class BasketUpdateRunnable2 implements Runnable {
    public final CommonBasketActivity.CheckoutValidationCallback listener;
    public final boolean success;
    public final boolean refresh;
    public final Object[] errors;

    public BasketUpdateRunnable2(CommonBasketActivity.CheckoutValidationCallback listener, boolean success, boolean refresh, Object[] errors) {
        this.listener = listener;
        this.success = success;
        this.refresh = refresh;
        this.errors = errors;
    }

    @Override
    public final void run() {
        var listener = this.listener;
        boolean success = this.success;
        boolean refresh = this.refresh;
        Object[] errors = this.errors;
        listener.activity.progressLayout.setVisibility(View.GONE);
        if (success) {
            CommonBasketActivity.startCheckout(listener.activity, refresh);
        } else {
            listener.activity.checkoutButton.setEnabled(true);
            listener.activity.continueShoppingButton.setEnabled(true);
            // Only the first error is checked. For example, {null, "Out of stock"} shows the
            // generic error text, while {"Out of stock"} shows that text. The dialog passes no
            // click listener.
            new DialogHelper(listener.activity).showWarningDialog(
                    errors != null && errors.length > 0 && errors[0] != null ? String.valueOf(errors[0]) : listener.activity.getString(R.string.ann_error_has_occured),
                    listener.activity.getString(R.string.button_title_ok),
                    null,
                    false
            );
        }
    }

}
