package com.google.android.exoplayer2.ui;

import app.dialog.ResultCallback;

/**
 * The app's own runnables, which compiled code merged under this name (they are not ExoPlayer's);
 * the mode picks one: 4 tells a product list that its page failed to load (no items).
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
        if (mode == 4) {
            ((ResultCallback) target).onItemsLoaded(null, null, null, null, null, 0);
        }
    }
}
