package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * The app's own runnable; mode
 * 3: no discount code to apply, so the basket's buttons work again.
 */
public final class BasketButtonsEnabler implements Runnable {
    public final Object target;
    public final int mode;

    public BasketButtonsEnabler(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = (CommonBasketActivity) target;
        activity.discountApplyButton.setEnabled(true);
        activity.checkoutButton.setEnabled(true);
    }
}
