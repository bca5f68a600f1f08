/*
 * Runs after a checkout attempt and chooses a dialog by the reload flag. When the flag is false it
 * logs the failure and shows a warning with the server message if the first response element
 * reports no error. When the flag is true it shows the order success dialog with the activity's
 * order message.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.HashMap;

import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import com.belrito.R;

public final class CheckoutErrorRunnable implements Runnable {
    public final Object[] response;
    public final CommonBasketActivity activity;
    public final boolean reload;

    @Override
    public final void run() {
        CommonBasketActivity context = this.activity;
        boolean purchaseCompleted = this.reload;
        Object[] payload = this.response;
        if (!purchaseCompleted) {
            AppUtils.logError("reCreateCheckout");
            // Requires payload[0] to be a HashMap holding a Boolean under "error". A missing
            // "message" falls back to the generic error string.
            if (payload != null && payload.length > 0 && !((boolean) ((HashMap) payload[0]).get("error"))) {
                DialogHelper helper = new DialogHelper(context);
                helper.showInfoDialog(R.drawable.warning_icon,
                        context.getString(R.string.alert_title_warning).toUpperCase(),
                        ((HashMap) payload[0]).get("message") != null ? (String) ((HashMap) payload[0]).get("message") :
                                context.getString(R.string.ann_error_has_occured),
                        context.getString(R.string.button_title_ok).toUpperCase(), null, false);
            }
            // Returning here keeps the success dialog from also showing on the failure path.
            return;
        }
        // Success uses getCurrentActivity() rather than the activity itself.
        DialogHelper helper = new DialogHelper(context.getCurrentActivity());
        helper.showOrderSuccessDialog(context.getOrderMessage());
    }

    public CheckoutErrorRunnable(CommonBasketActivity activity, boolean reload, Object[] response) {
        this.activity = activity;
        this.reload = reload;
        this.response = response;
    }
}
