package com.appsflyer.internal;

import app.checkout2.AppStartup;

/**
 * Posted to the main thread by the app. 5: a launch step has ended; with no section left to
 * load, the launch opens the next screen.
 */
public final class r_2 implements Runnable {
    public final Object target;
    public final int mode;

    public r_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                AppStartup startup = (AppStartup) target;
                if (startup.loadedSections.isEmpty()) {
                    startup.openMainScreen();
                }
        }
    }
}
