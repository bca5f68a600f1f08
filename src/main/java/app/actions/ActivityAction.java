package app.actions;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;

import app.callbacks.CheckoutWebViewClient;

/**
 * The app's UI steps on the main thread; the mode picks one: 1 the address step has no customer
 * to list addresses of, 2 the basket's discount codes are as the checkout has them (the code's
 * loading view hides), 3 the hidden web checkout chose pick-up (the address step lists the
 * pick-up places).
 */
public final class ActivityAction implements Runnable {
    public final Object target;
    public final int mode;

    public ActivityAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                ((CommonChooseAdressActivity) target).onCustomerLoadFailed();
                break;
            case 2:
                ((CommonBasketActivity) target).discountLoadingLayout.setVisibility(View.GONE);
                break;
            case 3:
                CommonChooseAdressActivity activity = ((CheckoutWebViewClient) target).activity;
                activity.progressBar.setVisibility(View.GONE);
                activity.pickUpListRv.setVisibility(View.VISIBLE);
                break;
        }
    }
}
