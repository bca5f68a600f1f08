package com.google.android.exoplayer2.ui;

import android.view.View;

import com.belrito.theme5.fragment.Theme5CategoryFragment;

/**
 * The app's own click listener, which compiled code parked under this name. Mode 3: the sort
 * button of a product list shows its sort list.
 */
public final class w_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public w_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ((Theme5CategoryFragment) target).showSortBar();
    }
}
