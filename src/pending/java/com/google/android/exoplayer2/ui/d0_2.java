package com.google.android.exoplayer2.ui;

import app.checkout2.AppStartup;
import app.dialog.AppUtils;

/**
 * The app's lambdas on one captured value. 4: the app's store page, from the launch's update alert.
 */
public final class d0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public d0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                AppUtils.openInBrowser(AppStartup.appContext, (String) target);
        }
    }
}
