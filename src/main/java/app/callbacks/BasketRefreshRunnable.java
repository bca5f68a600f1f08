package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.dialog.AppSettings;

import java.util.Set;

public final class BasketRefreshRunnable implements Runnable {

    public final CommonBasketActivity activity;
    public final boolean forceRefresh;

    public BasketRefreshRunnable(CommonBasketActivity activity, boolean forceRefresh) {
        this.activity = activity;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        var activity = this.activity;
        boolean forceRefresh = this.forceRefresh;
        // The signed-in buyer's checkout, once associated, goes on as a guest's (CheckoutCallback):
        // with no code applied yet, the first kept code is applied; else a buyer with a token
        // without guest checkout loads the customer cart. Every other case posts a UI runnable.
        if (!BelritoApplication.instance.hasAppliedDiscounts()) {
            Set<String> cartIds = BelritoApplication.instance.getDiscountCodes();
            if (cartIds != null) {
                // Only the first code is used. An empty non-null set makes get() throw
                // NoSuchElementException.
                activity.applyDiscountCode((String) cartIds.stream().findFirst().get(), true);
            }
        } else if (!BelritoApplication.instance.isGuestCheckout() && AppSettings.getCheckoutToken() != null) {
            activity.loadCustomerCart(AppSettings.getCheckoutToken(), forceRefresh);
        } else {
            activity.runOnUiThread(new BasketCheckoutReadyAction(activity, 1));
        }
        // onCheckoutReady runs in every branch, right after the load is requested.
        activity.onCheckoutReady();
    }

}
