/*
 * Runs one of two UI-thread jobs chosen by requestType, casting the five untyped arguments to that
 * job's types. Type 0 finishes startup: it may open a deferred app link once, and otherwise calls
 * AppStartup.prepareMenus with the initial data, theme and config. Every other type applies one
 * loaded page of products to a Theme5CategoryFragment, in this order: filter list, progress and
 * skeleton, empty-state layout, adapter items, view tracking, paging cursor, and finally the load
 * listener. Callers must pass the arguments in the order each branch casts them, or run throws
 * ClassCastException.
 */
package app.checkout2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.facebook.applinks.AppLinkData;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.EventTracker;
import app.dialog.LoadingListener;
import app.listeners.PagedLoadListener;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import app.model.FeatureFlags;
import app.model.AppConfig;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

import java.util.List;
import java.util.Objects;

public final class MultiTaskRunnable implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    /**
     * Selects the branch in run: 0 for startup, any other value for the category page update.
     */
    public final int requestType;

    public MultiTaskRunnable(Object o, Object o2, Object o3, Object o4, Object o5, int i) {
        this.requestType = i;
        this.firstArg = o;
        this.secondArg = o2;
        this.thirdArg = o3;
        this.fourthArg = o4;
        this.fifthArg = o5;
    }

    @Override
    public final void run() {
        switch (this.requestType) {
            // If a deferred link with a target URI is handled, this case returns without calling
            // prepareMenus on that run.
            case 0:
                AppStartup cartManager = (AppStartup) this.firstArg;
                AppLinkData deferredLink = (AppLinkData) this.secondArg;
                InitialDataConfigDto initialDataConfigDto = (InitialDataConfigDto) this.thirdArg;
                ThemeConfigDTO themeConfigDTO = (ThemeConfigDTO) this.fourthArg;
                AppConfig menuData = (AppConfig) this.fifthArg;
                // Fails fast with a NullPointerException when the startup object is null, before
                // the preference is read.
                Objects.requireNonNull(cartManager);
                // A deferred deep link is opened only once
                if (!BelritoApplication.instance.preferences.getBoolean("fb_deffered_deeplink", false) && deferredLink != null) {
                    Uri uri = deferredLink.getTargetUri();
                    if (uri != null) {
                        // A failing startActivity, such as when no activity handles the URI, is
                        // swallowed. The link is still marked as handled below, so it is not tried
                        // again on a later run.
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(uri);
                            AppStartup.appContext.startActivity(intent);
                        } catch (Exception unused) {
                        }
                        BelritoApplication.instance.preferences.edit().putBoolean("fb_deffered_deeplink", true).apply();
                        return;
                    }
                }
                // Reached when the link was already handled, when there is no link, or when the
                // link has no target URI.
                cartManager.prepareMenus(initialDataConfigDto, themeConfigDTO, menuData);
                return;
            default:
                Theme5CategoryFragment theme5CategoryFragment = (Theme5CategoryFragment) this.firstArg;
                // The default branch expects its arguments in this order: fragment, filter list,
                // page items, has-next-page flag, next cursor string.
                List list = (List) this.secondArg;
                List list2 = (List) this.thirdArg;
                Boolean bool = (Boolean) this.fourthArg;
                String str = (String) this.fifthArg;
                String str2 = Theme5CategoryFragment.TAG;
                Objects.requireNonNull(theme5CategoryFragment);
                // Everything up to setLoaded runs in one try. An exception anywhere stops the rest
                // of the update silently and can leave the fragment partly updated.
                try {
                    // The filter list is stored only when the filter bar flag is on, and the
                    // filter view is refreshed only if its text view exists.
                    if (FeatureFlags.isFilterBarEnabled()) {
                        theme5CategoryFragment.shopifyFilterList = list;
                        BelritoTextView belritoTextView = theme5CategoryFragment.filterTextView;
                        if (belritoTextView != null) {
                            theme5CategoryFragment.updateFilterView(belritoTextView);
                        }
                    }
                    // 8 is View.GONE and 0 is View.VISIBLE. The progress bar is hidden both when a
                    // page arrives and when the list is null.
                    theme5CategoryFragment.getProgressBar().setVisibility(8);
                    // A null item list means no data came back. An empty but non-null list still
                    // takes the branch below.
                    if (list2 != null) {
                        theme5CategoryFragment.hasNextPage = bool;
                        BaseListAdapter baseListAdapter = theme5CategoryFragment.adapter;
                        // An empty adapter means this is the first page. An empty first page shows
                        // the empty layout and returns before addItems and setLoaded(true).
                        if (baseListAdapter != null && ((Theme5ItemListAdapter) baseListAdapter).items.isEmpty()) {
                            SkeletonScreen listPresenter = theme5CategoryFragment.getSkeletonScreen();
                            if (listPresenter != null) {
                                ((RecyclerViewSkeletonScreen) listPresenter).hide();
                            }
                            LinearLayout linearLayout = theme5CategoryFragment.getRootLayout();
                            if (linearLayout != null) {
                                linearLayout.setVisibility(0);
                            }
                            if (list2.size() < 1) {
                                LinearLayout linearLayout2 = theme5CategoryFragment.getRootLayout();
                                if (linearLayout2 != null) {
                                    linearLayout2.setVisibility(8);
                                }
                                theme5CategoryFragment.getEmptyLayout().setVisibility(0);
                                return;
                            }
                            theme5CategoryFragment.getEmptyLayout().setVisibility(8);
                            // The filter layout is revealed only on a category screen, and only
                            // when the stored theme settings enable filters. The Realm instance is
                            // closed in finally even if the lookup throws.
                            if (!AppUtils.isNullOrEmpty(theme5CategoryFragment.categoryId) && theme5CategoryFragment.filterLayout != null) {
                                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                                try {
                                    if (AppSettings.getThemeSettings(realm).isFilterEnabled()) {
                                        theme5CategoryFragment.filterLayout.setVisibility(0);
                                    }
                                } finally {
                                    realm.close();
                                }
                            }
                        }
                        ((Theme5ItemListAdapter) theme5CategoryFragment.adapter).addItems(list2);
                        // The menu name wins for tracking. Otherwise the stored category's name is
                        // used. If neither is set, no event is sent.
                        if (!TextUtils.isEmpty(theme5CategoryFragment.getMenuName())) {
                            EventTracker.getInstance().trackViewItemList(theme5CategoryFragment.getMenuName(), list2);
                        } else if (!TextUtils.isEmpty(theme5CategoryFragment.categoryId)) {
                            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                            try {
                                // findCategory is called up to three times on the same open Realm:
                                // once for the null check, once for the name check and once for
                                // the name that is sent.
                                if (AppSettings.findCategory(realm, theme5CategoryFragment.categoryId) != null && !TextUtils.isEmpty(AppSettings.findCategory(realm, theme5CategoryFragment.categoryId).getName())) {
                                    EventTracker.getInstance().trackViewItemList(AppSettings.findCategory(realm, theme5CategoryFragment.categoryId).getName(), list2);
                                }
                            } finally {
                                realm.close();
                            }
                        }
                        // The cursor is stored only after the items have been added and tracked,
                        // so an exception during tracking leaves the previous cursor in place.
                        theme5CategoryFragment.pageCursor = str;
                        // The cursor is always kept as a string, and only an all-digit cursor also
                        // sets page ("3" becomes 3). An all-digit value too large for int
                        // throws and is caught above, skipping notifyDataSetChanged and setLoaded.
                        if (TextUtils.isDigitsOnly(str)) {
                            theme5CategoryFragment.page = Integer.parseInt(theme5CategoryFragment.pageCursor);
                        }
                        theme5CategoryFragment.adapter.notifyDataSetChanged();
                    } else {
                        theme5CategoryFragment.getProgressBar().setVisibility(8);
                        // With no cursor stored, a load without data shows the empty layout and
                        // hides the skeleton. Once a cursor is stored, a later null page leaves
                        // the current list on screen.
                        if (theme5CategoryFragment.pageCursor == null) {
                            theme5CategoryFragment.getEmptyLayout().setVisibility(0);
                            SkeletonScreen listPresenter2 = theme5CategoryFragment.getSkeletonScreen();
                            if (listPresenter2 != null) {
                                ((RecyclerViewSkeletonScreen) listPresenter2).hide();
                            }
                        }
                    }
                    // This step runs after both the data branch and the no-data branch. The
                    // empty-first-page return and any caught exception skip it, so the listener is
                    // not marked loaded in those cases.
                    LoadingListener loadListener = theme5CategoryFragment.loadListener;
                    if (loadListener != null) {
                        ((PagedLoadListener) loadListener).setLoaded(true);
                    }
                } catch (Exception unused2) {
                }
                return;
        }
    }
}
