package com.appsflyer.internal;

/**
 * The app's own runnables, which compiled code merged under this name (they are not AppsFlyer's);
 * the mode picks one: 3 runs the action a dialog button was given, 500 ms after the click.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int mode;

    public d_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) {
            if (target != null) {
                ((Runnable) target).run();
            }
        }
    }
}
