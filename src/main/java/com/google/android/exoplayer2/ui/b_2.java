package com.google.android.exoplayer2.ui;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * The app's own runnable, which compiled code merged under this name (it is not ExoPlayer's); mode
 * 1: the basket has no stored cart to load, so it shows itself as it is.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int mode;

    public b_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((CommonBasketActivity) target).onCheckoutReady();
    }
}
