package com.appsflyer.internal;

/**
 * The app's own runnable, which compiled code left under this name (it is not AppsFlyer's); the
 * mode picks the work: 2 runs the action a dialog button was given, 500 ms after the click.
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
        }
    }
}
