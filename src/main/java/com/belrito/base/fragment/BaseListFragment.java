package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.view.BelritoTextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callback.ListLoadCallback;
import app.checkout2.AppStartup;
import app.dialog.AppSettings;
import app.dialog.LoadingListener;
import app.model.FeatureFlags;
import app.model.Product;
import app.model.ProductFilter;
import app.model.TranslationEntry;
import io.realm.Realm;
import storefront.OrderData;

/**
 * The base of the product list pages: a category, a collection, all products or search results.
 * It keeps the list's paging, sort and filter state, which the loaders and their callbacks read
 * and update.
 */
public class BaseListFragment extends BaseFragment {
    public static final String TAG = "BaseListFragment";
    /** The product whose favourite mark was changed last on its detail screen. */
    public static Product lastChangedItem;

    public String menuId;
    public String categoryId;
    /** The search text the list is filtered by, or null. */
    public String keyword;
    public RecyclerView recyclerView;
    public BaseListAdapter adapter;
    /** The selected sort, an entry of createSortList or of the search service's sort list. */
    public ProductFilter sortKey;
    public RecyclerView.Adapter<?> sortAdapter;
    /** The page loaded last; a search service's numeric page cursor sets it. */
    public int page;
    /** The cursor of the page loaded last. */
    public String pageCursor;
    public Boolean hasNextPage;
    public List<Product> products;
    /**
     * The filters chosen for the list: the Storefront's ProductFilterInputs, or a search service's
     * filters when one serves the list.
     */
    public ArrayList selectedFilters;
    /** The filters the shop offers for this list. */
    public List<OrderData.Filter> shopifyFilterList;
    /** The highest price among shopifyFilterList, worked out once while shouldCalculateMaxValue holds. */
    public Float maxValue;
    public boolean shouldCalculateMaxValue = true;
    /** The filter answer of the search service, as it came. */
    public JSONObject filterResponse;
    public BelritoTextView filterTextView;
    /** The list's pager, told when a page has been applied so that it may ask for the next. */
    public LoadingListener loadListener;
    /** The filter control, shown once a first page arrives when the theme has filters on. */
    public View filterLayout;

    /** The activity the list is in. */
    public Context getBaseContext() {
        return getActivity();
    }

    /** The stored name of the list's category, or null. */
    public String getCategoryName() {
        if (categoryId == null) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            TranslationEntry entry = AppSettings.findCategory(realm, categoryId);
            return entry == null ? null : entry.getName();
        } finally {
            realm.close();
        }
    }

    /** Whether a search service, rather than the Storefront API, serves the list's pages. */
    public boolean isRemoteSource() {
        return FeatureFlags.isRemoteSearch();
    }

    /**
     * Loads the list's page of its category from the search service; progressBar shows while it
     * loads, clear replaces the list. A category not stored yet has its translations fetched first.
     */
    public void loadRemoteCategory(View progressBar, boolean clear) {
        ListLoadCallback callback = new ListLoadCallback(this, progressBar, clear);
        boolean stored;
        Realm realm = Realm.getDefaultInstance();
        try {
            stored = AppSettings.findCategory(realm, categoryId) != null;
        } finally {
            realm.close();
        }
        if (!stored) {
            AppStartup.fetchTranslations(getActivity(), categoryId, callback, null);
        } else {
            callback.onResult2(true);
        }
    }

    /**
     * The sorts the list offers, the default first. Search results sort by relevance or price;
     * all products and a collection by the list's own order, best selling, price up and down,
     * newest and title, with the Storefront's product or collection sort keys.
     */
    public ArrayList<ProductFilter> createSortList(boolean allProducts, boolean search) {
        ArrayList<ProductFilter> list = new ArrayList<>();
        if (search) {
            String[] titles = getResources().getStringArray(R.array.search_sort_list);
            list.add(sort(titles[0], OrderData.FilterSortOption.RELEVANCE, false));
            list.add(sort(titles[1], OrderData.FilterSortOption.PRICE, false));
            list.add(sort(titles[2], OrderData.FilterSortOption.PRICE, true));
        } else {
            String[] titles = getResources().getStringArray(R.array.sort_list);
            if (allProducts) {
                list.add(sort(titles[0], OrderData.ProductSortKey.RELEVANCE, false));
                list.add(sort(titles[1], OrderData.ProductSortKey.BEST_SELLING, false));
                list.add(sort(titles[2], OrderData.ProductSortKey.PRICE, false));
                list.add(sort(titles[3], OrderData.ProductSortKey.PRICE, true));
                list.add(sort(titles[4], OrderData.ProductSortKey.CREATED_AT, true));
                list.add(sort(titles[5], OrderData.ProductSortKey.TITLE, false));
            } else {
                list.add(sort(titles[0], OrderData.CollectionSort.COLLECTION_DEFAULT, false));
                list.add(sort(titles[1], OrderData.CollectionSort.BEST_SELLING, false));
                list.add(sort(titles[2], OrderData.CollectionSort.PRICE, false));
                list.add(sort(titles[3], OrderData.CollectionSort.PRICE, true));
                list.add(sort(titles[4], OrderData.CollectionSort.CREATED, true));
                list.add(sort(titles[5], OrderData.CollectionSort.TITLE, false));
            }
        }
        list.get(0).setDefault(true);
        return list;
    }

    private static ProductFilter sort(String title, Object sortKey, boolean reverse) {
        ProductFilter filter = new ProductFilter();
        filter.key = title;
        filter.sortKey = sortKey;
        filter.reverse = reverse;
        return filter;
    }

    /** Takes view as the list's filter control, hidden until a first page arrives. */
    public void styleFilter(BelritoTextView view) {
        filterLayout = view;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** The filter control shows only while the shop offers filters for the list. */
    public void updateFilterView(BelritoTextView view) {
        boolean any = shopifyFilterList != null && !shopifyFilterList.isEmpty();
        view.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    /** Leaves the list, as the back key does. */
    public void goBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
