/*
 * Finishes a basket request on the activity. It hides the progress layout and resets the shared
 * isRequestRunning flag, so a later basket request can start. When clearCart is set, it also
 * empties the stored basket and shows the order-success dialog.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.dialog.DialogHelper;

public final class BasketClearRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean clearCart;

    public BasketClearRunnable(CommonBasketActivity activity, boolean clearCart) {
        this.activity = activity;
        this.clearCart = clearCart;
    }

    @Override
    public final void run() {
        var activity = this.activity;
        boolean clearCart = this.clearCart;
        activity.progressLayout.setVisibility(View.GONE);
        // The flag is static, so it is shared by every basket activity instance.
        CommonBasketActivity.isRequestRunning = false;
        if (clearCart) {
            BelritoApplication.instance.clearBasket();
            new DialogHelper(activity.getCurrentActivity()).showOrderSuccessDialog(activity.getOrderMessage());
        }
    }

}
