/*
 * Handles the result of creating a checkout. For a signed-in customer, the checkout is next linked
 * to the customer through CheckoutApi, and a BasketFlagCallback carries on. For a guest, the
 * checkout gets the first stored discount code, a reload, or an ActivityAction posted to the UI
 * thread, and the screen is then told the checkout is ready. A failure is logged under
 * createCheckout and reported in an error dialog.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.actions.ActivityAction;
import app.checkout2.CheckoutApi;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import com.belrito.R;

import java.util.Set;

public final class CheckoutCallback implements Runnable {
    public final CommonBasketActivity activity;

    public final boolean success;
    public final boolean reload;
    public final Object[] args;

    public CheckoutCallback(CommonBasketActivity activity, boolean success, boolean reload, Object[] args) {
        this.activity = activity;
        this.success = success;
        this.reload = reload;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        boolean reload = this.reload;
        Object[] args = this.args;
        if (success) {
            if (BelritoApplication.instance.isLoggedIn) {
                // On this path onCheckoutReady is not called here.
                CheckoutApi.associateCustomerWithCheckout(new BasketFlagCallback(activity, reload));
            } else {
                if (!BelritoApplication.instance.hasAppliedDiscounts()) {
                    Set<String> discountCodes = BelritoApplication.instance.getDiscountCodes();
                    if (discountCodes != null) {
                        // Reload is forced to true here, whatever this task's flag is.
                        activity.applyDiscountCode(discountCodes.stream().findFirst().get(), true);
                    }
                } else if (!BelritoApplication.instance.isCheckoutPending() && AppSettings.getCheckoutToken() != null) {
                    // A reload needs both no pending checkout request and a stored checkout token.
                    activity.loadCheckout(AppSettings.getCheckoutToken(), reload);
                } else {
                    activity.runOnUiThread(new ActivityAction(activity, 2));
                }
                activity.onCheckoutReady();
            }
        } else {

            AppUtils.logError("createCheckout");
            activity.progressLayout.setVisibility(View.GONE);
            // String.valueOf accepts a first element of any type; a null or missing element falls
            // back to the generic text.
            String str =  (args != null && args.length > 0 && args[0] != null) ? String.valueOf(args[0]) : activity.getString(R.string.ann_error_has_occured);
            new DialogHelper(activity).showErrorDialog(BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase(), str, activity.getString(R.string.button_title_ok), null, false);
        }
    }
}
