package com.appsflyer.internal;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * The app's own runnable, which compiled code merged under this name (it is not AppsFlyer's); mode
 * 3: no discount code to apply, so the basket's buttons work again.
 */
public final class m_2 implements Runnable {
    public final Object target;
    public final int mode;

    public m_2(Object target, int mode) {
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
