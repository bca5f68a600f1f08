/*
 * Runs on the UI thread after a basket action finishes. On success it hands the message, the
 * finish flag and the checkout type back to the activity. On failure it shows an error dialog.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.dialog.DialogHelper;
import com.belrito.R;

public final class BasketActionTask implements Runnable {
    public final CommonBasketActivity activity;
    public final Object[] args;
    public final String checkoutType;
    public final boolean finishOnSuccess;
    public final String message;
    public final boolean success;

    public BasketActionTask(CommonBasketActivity activity, boolean success, String message, boolean finishOnSuccess, String checkoutType, Object[] args) {
        this.activity = activity;
        this.success = success;
        this.message = message;
        this.finishOnSuccess = finishOnSuccess;
        this.checkoutType = checkoutType;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        String message = this.message;
        boolean finishOnSuccess = this.finishOnSuccess;
        String checkoutType = this.checkoutType;
        Object[] args = this.args;
        {
            if (success) {
                activity.onActionSuccess(message, finishOnSuccess, checkoutType);
            } else {
                // The dialog body is args[0] as a string when present; if args is null, empty or
                // has a null first element, the generic error message is used instead.
                new DialogHelper(activity).showErrorDialog(BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase(), args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0]) : activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok), null, false);
            }
        }
    }
}
