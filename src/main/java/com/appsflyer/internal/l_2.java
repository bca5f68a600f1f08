package com.appsflyer.internal;

import app.dialog.ResultCallback;

/**
 * The app's lambdas on one captured value. 6: a collection's products request failed; the list hears it with no items.
 */
public final class l_2 implements Runnable {
    public final Object target;
    public final int mode;

    public l_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                ((ResultCallback) target).onItemsLoaded(null, null, null, null, null, 0);
        }
    }
}
