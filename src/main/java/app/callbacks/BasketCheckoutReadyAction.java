package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * The app's own runnable; mode
 * 1: the basket has no stored cart to load, so it shows itself as it is.
 */
public final class BasketCheckoutReadyAction implements Runnable {
    public final Object target;
    public final int mode;

    public BasketCheckoutReadyAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((CommonBasketActivity) target).onCheckoutReady();
    }
}
