package com.belrito.theme5.fragment;

import android.content.Intent;
import android.view.View;

import app.dialog.AppUtils;

/**
 * The app's own click listener. Mode 3: "start
 * browsing" under an empty favourites or recently viewed list goes back to the home screen, which
 * shows its first page again.
 */
public final class StartBrowsingClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public StartBrowsingClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), AppUtils.getActivityClass(AppUtils.getHomeType(), false));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        view.getContext().startActivity(intent);
    }
}
