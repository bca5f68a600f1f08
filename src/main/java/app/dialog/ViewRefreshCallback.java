/*
 * On completion, redraws the showcase adapter if one exists and hides both the container and the
 * empty view.
 */
package app.dialog;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewRefreshCallback
    implements CompletionCallback {
    public final ShowcaseView owner;
    public final ViewGroup container;
    public final FrameLayout emptyView;

    @Override
    public final void onComplete() {
        ShowcaseView owner = this.owner;
        ViewGroup container = this.container;
        FrameLayout emptyView = this.emptyView;
        RecyclerView.Adapter adapter = owner.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // 8 is View.GONE, so both views stop taking space. They are hidden even when there is no
        // adapter.
        container.setVisibility(8);
        emptyView.setVisibility(8);
    }

    public ViewRefreshCallback(ShowcaseView owner, ViewGroup container, FrameLayout emptyView) {
        super();
        this.owner = owner;
        this.container = container;
        this.emptyView = emptyView;
    }
}

;
