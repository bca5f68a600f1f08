/*
 * Handles the result of one discount-code request on a basket screen. On success the code joins
 * the application-wide applied set and the controls come back. Then either the next pending code
 * is sent, or the applied set is checked against the checkout and the checkout is reloaded. On
 * failure the code is removed, controls are re-enabled, a dialog may warn, and the same
 * send-or-reload step follows. All of this state lives on BelritoApplication.instance.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.dialog.AppSettings;
import app.dialog.DialogHelper;
import com.belrito.R;

import java.util.HashSet;
import storefront.OrderData;

public final class ApplyDiscountTask implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final String code;
    public final boolean reload;
    public final Object[] errors;

    public ApplyDiscountTask(CommonBasketActivity activity, boolean success, String code, boolean reload, Object[] errors) {
        this.activity = activity;
        this.success = success;
        this.code = code;
        this.reload = reload;
        this.errors = errors;
    }

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        String code = this.code;
        boolean reload = this.reload;
        Object[] errors = this.errors;

        // Only the success branch can set this, so the failure branch always reads it as false.
        boolean hasSuccess = false;
        if (success) {
            BelritoApplication.instance.appliedDiscountCodes.add(code);
            // If this layout is null, no control is re-enabled and the basket is not refreshed.
            if (activity.discountLoadingLayout != null) {
                activity.discountLoadingLayout.setVisibility(View.GONE);
                activity.refreshBasket();
                activity.updateTotals();
                activity.checkoutButton.setEnabled(true);
                activity.discountApplyButton.setEnabled(true);
                activity.progressLayout.setVisibility(View.GONE);
                activity.discountCodeInput.setEnabled(true);
                activity.continueShoppingButton.setEnabled(true);
                activity.clearCartButton.setEnabled(true);
            }
            // Pending codes are sent one per request with the same reload flag, and the checkout
            // reload waits until none remain. The set must not be empty here, because get() on an
            // empty Optional throws.
            if (BelritoApplication.instance.getDiscountCodes() != null) {
                activity.applyDiscountCode(BelritoApplication.instance.getDiscountCodes().stream().findFirst().get(), reload);
            } else {
                // The stored codes are kept only while their number matches the checkout's non-automatic discounts
                if (!(BelritoApplication.instance.checkout == null
                        || BelritoApplication.instance.checkout.getDiscountApplications() == null
                        || BelritoApplication.instance.checkout.getDiscountApplications().getEdges() == null)
                        && BelritoApplication.instance.appliedDiscountCodes != null) {
                    // Example: three edges, one of them an AutomaticDiscountApplication, give
                    // count 2. Two applied codes are then kept; three are cleared.
                    int count = 0;
                    for (OrderData.DiscountApplicationEdge discount : BelritoApplication.instance.checkout.getDiscountApplications().getEdges()) {
                        if (!"AutomaticDiscountApplication".equals(discount.getNode().getGraphQlTypeName())) {
                            count++;
                        }
                    }
                    if (count == BelritoApplication.instance.appliedDiscountCodes.size()) {
                        hasSuccess = true;
                    }
                } else {
                    // With no checkout, no edges or no applied set to compare, the codes are kept.
                    hasSuccess = true;
                }
                if (!hasSuccess) {
                    BelritoApplication.instance.appliedDiscountCodes.clear();
                }
                if (!BelritoApplication.instance.isCheckoutPending()) {
                    activity.loadCheckout(AppSettings.getCheckoutToken(), reload);
                }
            }

        } else {
            // The first error element is cast to String; a null or empty array gives the generic
            // error text.
            String str = (errors != null && errors.length > 0) ? (String) errors[0] : activity.getString(R.string.ann_error_has_occured);
            BelritoApplication.instance.removeDiscountCode(code, code);
            activity.checkoutButton.setEnabled(true);
            activity.discountApplyButton.setEnabled(true);
            if (activity.progressLayout != null) {
                activity.progressLayout.setVisibility(View.GONE);
                activity.discountCodeInput.setEnabled(true);
                activity.continueShoppingButton.setEnabled(true);
                activity.clearCartButton.setEnabled(true);
                // A non-empty code suppresses the dialog only if its lower-cased form is in the
                // escapeDiscountFailCodes preference set, so "SAVE10" is looked up as "save10". An
                // empty code always shows the dialog, since hasSuccess is false in this branch.
                if (!TextUtils.isEmpty(code)
                        ? !BelritoApplication.instance.preferences.getStringSet("escapeDiscountFailCodes", new HashSet<>()).contains(code.toLowerCase())
                        : !hasSuccess) {
                    new DialogHelper(activity).showIconDialog(R.drawable.warning_icon, activity.getString(R.string.application_alert_title_invalid_discount).toUpperCase(), str, activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                }
                activity.updateTotals();
                activity.refreshBasket();
            }
            // A rejected code does not stop the remaining pending codes.
            if (BelritoApplication.instance.getDiscountCodes() != null) {
                activity.applyDiscountCode(BelritoApplication.instance.getDiscountCodes().stream().findFirst().get(), reload);
            } else if (!BelritoApplication.instance.isCheckoutPending()) {
                activity.loadCheckout(AppSettings.getCheckoutToken(), reload);
            }
        }
    }
}
