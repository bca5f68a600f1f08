package com.belrito.theme5.fragment;

import android.content.Intent;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import app.dialog.AppUtils;

/**
 * The app's own click listener. Mode 4: the search
 * button of a product list opens the search screen in the list's category.
 */
public final class CategorySearchClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public CategorySearchClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        BaseListFragment fragment = (BaseListFragment) target;
        Intent intent = new Intent(view.getContext(), AppUtils.getActivityClass("searchFilter", false));
        intent.putExtra("categoryId", fragment.categoryId);
        view.getContext().startActivity(intent);
    }
}
