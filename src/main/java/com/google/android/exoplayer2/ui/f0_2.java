package com.google.android.exoplayer2.ui;

import app.dialog.ResultCallback;

/**
 * The app's lambdas on one captured value. 4: a products request failed; the list hears it with no items.
 */
public final class f0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public f0_2(Object target, int mode) {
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
