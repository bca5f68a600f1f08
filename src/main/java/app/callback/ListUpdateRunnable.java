package app.callback;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import java.util.List;

import app.dialog.AppSettings;
import app.dialog.LoadingListener;
import app.listeners.PagedLoadListener;
import io.realm.Realm;

/**
 * Applies one loaded page to the list fragment. ListResultCallback posts it to the main thread
 * because it touches views.
 */
public final class ListUpdateRunnable implements Runnable {
    public final BaseListFragment fragment;
    public final LoadingListener callback;
    public final List items;
    public final Boolean hasMore;
    public final View loadingView;
    public final boolean clearFirst;
    public final String pageToken;

    @Override
    public final void run() {
        BaseListFragment fragment = this.fragment;
        LoadingListener callback = this.callback;
        List items = this.items;
        Boolean hasMore = this.hasMore;
        View loadingView = this.loadingView;
        boolean clearFirst = this.clearFirst;
        String pageToken = this.pageToken;
        // The loading flag is cleared even when items is null, so a failed load still ends
        // loading. callback must be a PagedLoadListener.
        if (callback != null) {
            ((PagedLoadListener) callback).setLoaded(true);
        }
        // Null items leave the list and page state unchanged.
        if (items != null) {
            // Any exception here is swallowed, including a failed cast of the adapter to
            // Theme5ItemListAdapter.
            try {
                fragment.hasNextPage = hasMore;
                loadingView.setVisibility(8);
                // clearFirst replaces the contents instead of appending and scrolls back to the
                // top.
                if (clearFirst) {
                    ((Theme5ItemListAdapter) fragment.adapter).clearItems();
                    fragment.recyclerView.scrollToPosition(0);
                }
                ((Theme5ItemListAdapter) fragment.adapter).addItems(items);
                fragment.pageCursor = pageToken;
                // Only a numeric token updates page, so "3" gives page 3; an empty or missing
                // token leaves page as it is.
                if (!TextUtils.isEmpty(pageToken) && TextUtils.isDigitsOnly(pageToken)) {
                    fragment.page = Integer.parseInt(fragment.pageCursor);
                }
                fragment.adapter.notifyDataSetChanged();
                // A first page ends the placeholder and shows the list's sort, search and filter
                // row, the filter control when the theme has filters on, as a Storefront page
                // does (MultiTaskRunnable 1).
                if (clearFirst) {
                    Theme5CategoryFragment list = (Theme5CategoryFragment) fragment;
                    list.getSkeletonScreen().hide();
                    list.getRootLayout().setVisibility(0);
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        if (AppSettings.getThemeSettings(realm).isFilterEnabled()) {
                            fragment.filterLayout.setVisibility(0);
                        }
                    } finally {
                        realm.close();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    public ListUpdateRunnable(BaseListFragment fragment, LoadingListener callback, List items, Boolean hasMore, View loadingView, boolean clearFirst, String string) {
        this.fragment = fragment;
        this.callback = callback;
        this.items = items;
        this.hasMore = hasMore;
        this.loadingView = loadingView;
        this.clearFirst = clearFirst;
        this.pageToken = string;
    }
}
