/*
 * Handles a boolean result by looking up the fragment's category in Realm and, when it is found,
 * building a filtered, sorted and paged search URL from the fragment's state and sending it. The
 * reply goes to a ListResponseCallback that carries the same fragment, view and flag.
 */
package app.callback;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import app.checkout2.SearchRequests;
import app.dialog.AppSettings;
import app.dialog.BooleanCallback;

import io.realm.Realm;

import app.model.TranslationEntry;

public final class ListLoadCallback implements BooleanCallback {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean flag;

    @Override
    public final void onResult2(boolean result) {
        BaseListFragment fragment = this.fragment;
        View view = this.view;
        boolean flag = this.flag;
        if (result) {
            // The view is hidden first and shown again only once a category entry is found and the
            // request is sent; a false result leaves the view as it was.
            view.setVisibility(View.GONE);
            Realm realm = Realm.getDefaultInstance();
            try {
                TranslationEntry entry = AppSettings.findCategory(realm, fragment.categoryId);
                if (entry != null) {
                    String apiUrl = SearchRequests.buildFilterUrl(entry.getPath(), fragment.selectedFilters, fragment.page, fragment.sortKey);
                    view.setVisibility(View.VISIBLE);
                    SearchRequests.sendRequest(apiUrl, new ListResponseCallback(fragment, view, flag));
                }
            } finally {
                // Closing in finally releases this Realm instance even when building the URL or
                // sending the request throws.
                realm.close();
            }
        }
    }

    public ListLoadCallback(BaseListFragment fragment, View view, boolean flag) {
        this.fragment = fragment;
        this.view = view;
        this.flag = flag;
    }
}
