package com.appsflyer.internal;

import org.greenrobot.eventbus.EventBus;

import app.events.CheckoutEvent;

/**
 * The app's own runnable, which compiled code left under this name (it is not AppsFlyer's); the
 * mode picks the work: 2 runs the action a dialog button was given, 500 ms after the click; 3 a
 * guest's order ended in the web checkout (CheckoutWebViewClient2.redirectToCart): the screens hear
 * of it as of a signed-in buyer's.
 */
public final class c implements Runnable {
    public final Object target;
    public final int mode;

    public c(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) {
            ((Runnable) target).run();
        } else if (mode == 3) {
            EventBus.getDefault().post(new CheckoutEvent());
        }
    }
}
