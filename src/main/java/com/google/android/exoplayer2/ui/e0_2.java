package com.google.android.exoplayer2.ui;

import com.belrito.base.activity.CommonLoginActivity;

/**
 * The app's own runnable, which compiled code merged under this name (it is not ExoPlayer's); mode
 * 2: the shop refused the login, which the login screen tells.
 */
public final class e0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public e0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((CommonLoginActivity) target).onLoginFailed();
    }
}
