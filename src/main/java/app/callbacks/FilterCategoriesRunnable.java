package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.filters.FilterCategoriesFragment;

/**
 * Runs on the UI thread when the collections of the collection filter have loaded: the loading
 * view goes, and on success the list shows them.
 */
public final class FilterCategoriesRunnable implements Runnable {
    public final FilterCategoriesFragment fragment;
    public final boolean loaded;

    public FilterCategoriesRunnable(FilterCategoriesFragment fragment, boolean loaded) {
        this.fragment = fragment;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        fragment.loadingView.setVisibility(View.GONE);
        if (loaded) {
            fragment.showCategories();
        }
    }
}
