package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.view.View;

/**
 * The app's own click listeners, which compiled code merged under this name (they are not
 * ExoPlayer's); the mode picks one: 1 is a screen's back button.
 */
public final class k0_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public k0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 1) {
            ((Activity) target).onBackPressed();
        }
    }
}
