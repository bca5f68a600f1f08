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
        // Guests load the first stored cart id. Logged-in users without guest checkout and with a
        // token load the customer cart. Every other case posts a UI runnable.
        if (!BelritoApplication.instance.isLoggedIn()) {
            Set<String> cartIds = BelritoApplication.instance.getBasketIds();
            if (cartIds != null) {
                // Only the first id is used. An empty non-null set makes get() throw
                // NoSuchElementException.
                activity.loadCart((String) cartIds.stream().findFirst().get(), true);
            }
        } else if (!BelritoApplication.instance.isGuestCheckout() && AppSettings.getCheckoutToken() != null) {
            activity.loadCustomerCart(AppSettings.getCheckoutToken(), forceRefresh);
        } else {
            activity.runOnUiThread(new com.google.android.exoplayer2.ui.b_2(activity, 1));
        }
        // updateViews runs in every branch, right after the load is requested.
        activity.updateViews();
    }

}
