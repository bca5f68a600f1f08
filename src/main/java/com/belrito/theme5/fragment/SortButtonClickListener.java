package com.belrito.theme5.fragment;

import android.view.View;

import com.belrito.theme5.fragment.Theme5CategoryFragment;

/**
 * The app's own click listener. Mode 3: the sort
 * button of a product list shows its sort list.
 */
public final class SortButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public SortButtonClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ((Theme5CategoryFragment) target).showSortBar();
    }
}
