/*
 * Receives a page of list items and hands them to a ListUpdateRunnable posted on the main thread,
 * which applies them to the fragment. When items are present and auto-translation is on, the post
 * waits until ContentSyncHelper.syncProducts reports back. Only items, pageToken and hasMore are
 * passed on; total, availableFilters and pageSize are not used here.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import java.util.List;

import app.dialog.ContentSyncHelper;
import app.dialog.LoadingListener;
import app.dialog.WeglotTranslator;
import app.dialog.ResultCallback;

public final class ListResultCallback implements ResultCallback {
    public final BaseListFragment fragment;
    public final LoadingListener callback;
    public final View view;
    public final boolean flag;

    @Override
    public final void onItemsLoaded(List items, String pageToken, Integer total, Boolean hasMore, List availableFilters, int pageSize) {
        BaseListFragment fragment = this.fragment;
        LoadingListener callback = this.callback;
        View view = this.view;
        boolean flag = this.flag;
        // The runnable is built once, so both branches post the same work with the same captured
        // page data.
        ListUpdateRunnable show = new ListUpdateRunnable(fragment, callback, items, hasMore, view, flag, pageToken);
        // With translation on, the page shows once ContentSyncHelper has translated it.
        if (items != null && WeglotTranslator.isAutoTranslateEnabled()) {
            // The runnable is posted whatever success value the sync reports, and posting to the
            // main Looper keeps the UI update on the main thread whichever thread the sync answers
            // on.
            ContentSyncHelper.syncProducts(items, (success, results) -> new Handler(Looper.getMainLooper()).post(show));
            return;
        }
        // Null items also take this path, so the runnable still runs and can end the loading
        // state.
        new Handler(Looper.getMainLooper()).post(show);
    }

    public ListResultCallback(BaseListFragment fragment, LoadingListener callback, View view, boolean flag) {
        this.fragment = fragment;
        this.callback = callback;
        this.view = view;
        this.flag = flag;
    }
}
