package com.google.android.exoplayer2.ui;

import android.content.Intent;
import android.view.View;

import app.dialog.AppUtils;
import app.events.RefreshEvent;

/**
 * The app's own click listener, which compiled code parked under this name. Mode 4: the button
 * under "no result for" a search opens the search for the event's query.
 */
public final class y_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public y_2(Object target, int mode) {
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
