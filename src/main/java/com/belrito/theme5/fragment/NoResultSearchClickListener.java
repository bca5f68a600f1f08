package com.belrito.theme5.fragment;

import android.content.Intent;
import android.view.View;

import app.dialog.AppUtils;
import app.events.RefreshEvent;

/**
 * The app's own click listener. Mode 4: the button
 * under "no result for" a search opens the search for the event's query.
 */
public final class NoResultSearchClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public NoResultSearchClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), AppUtils.getActivityClass("searchFilter", false));
        intent.putExtra("query", ((RefreshEvent) target).query);
        view.getContext().startActivity(intent);
    }
}
