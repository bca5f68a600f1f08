package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BuildConfig;
import com.belrito.R;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.view.BelritoTextView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.FilterResultListener;
import app.callbacks.MenuClickListener;
import app.callbacks.ProductLoadCallback;
import app.callbacks.SearchFilterCallback;
import app.callbacks.SearchQueryListener;
import app.callbacks.ToolbarClickListener;
import app.callbacks.ViewClickListener2;
import app.callbacks.ViewClickListener;
import app.checkout2.AppStartup;
import app.checkout2.SearchRequests;
import app.event.SearchFilterEvent;
import app.model.FeatureFlags;
import app.model.Product;
import app.model.ProductFilter;
import app.search.SearchSuggestionEvent;
import graphql.query.ResponseReader;
import search.SearchFilter;
import storefront.OrderData;

/**
 * The search screen (extra "categoryId" narrows it to a collection): while the customer types it
 * proposes completions, recent searches first; a search shows the theme's product list of results,
 * which asks this screen for its pages (onResult). Results are filtered on the filters screen and
 * sorted from the bar above them.
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity implements FilterResultListener {
    public static int initMarker;
    public static final int FILTER_REQUEST = 100;

    public SearchView searchView;
    public BelritoTextView filterTitleText;
    public BelritoTextView filterSummaryText;
    public BelritoTextView sortSummaryText;
    public View filterLayout;
    public View suggestionLayout;
    public SuggestionAdapter suggestionAdapter;

    /** The page the list asked for last (0 for a new search), and the one the results answer. */
    public int page;
    public int currentPage;
    public boolean searchActive;
    /** The collection the search runs in, or null for the whole shop. */
    public String categoryId;
    public String keyword;
    /** The search service's last answer, and whether more pages follow it. */
    public JSONObject responseJson;
    public Boolean sortKey;
    public JSONObject filterMeta;
    public List<Product> productList = new ArrayList<>();
    /** The chosen filters: a search service's SearchFilters, or the Storefront's FilterOptions. */
    public ArrayList selectedFilters;
    public ProductFilter selectedSortKey;
    /** The Storefront's filters for the last search, their highest price, and the results' count. */
    public List<OrderData.Filter> shopifyFilters;
    public Boolean shouldComputeMaxPrice = Boolean.TRUE;
    public Float maxPrice;
    public int totalSearchCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_search_filter);
        categoryId = getIntent().getStringExtra("categoryId");
        searchView = findViewById(R.id.searchView);
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        filterLayout = findViewById(R.id.filterLayout);
        filterTitleText = findViewById(R.id.filterTitleText);
        filterSummaryText = findViewById(R.id.filterSummaryText);
        sortSummaryText = findViewById(R.id.sortSummaryText);
        findViewById(R.id.sortButton).setOnClickListener(v -> showSortList());
        findViewById(R.id.backButton).setOnClickListener(new ViewClickListener(this, 2));
        findViewById(R.id.scanButton).setOnClickListener(new ViewClickListener2(this, 2));
        findViewById(R.id.filterButton).setOnClickListener(new ToolbarClickListener(this, 4));
        findViewById(R.id.resetButton).setOnClickListener(new MenuClickListener(this, 2));
        suggestionLayout = findViewById(R.id.suggestionLayout);
        RecyclerView suggestions = findViewById(R.id.suggestionRecyclerView);
        suggestions.setLayoutManager(new LinearLayoutManager(this));
        suggestionAdapter = new SuggestionAdapter();
        suggestions.setAdapter(suggestionAdapter);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.suggestionLayout, new SearchRecentAndPopularFragments(), SearchRecentAndPopularFragments.TAG)
                .commitAllowingStateLoss();
        // Opened for a text (a list's "no results for" button): it is searched for at once.
        String query = getIntent().getStringExtra("query");
        if (!TextUtils.isEmpty(query)) {
            searchView.setQuery(query, true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The customer started typing: completions show over the results. */
    public void activateSearch() {
        searchActive = true;
        suggestionLayout.setVisibility(View.VISIBLE);
    }

    /** Takes a submitted search text, and keeps it among the recent searches. */
    public void setQuery(String query) {
        keyword = query;
        if (!query.contentEquals(searchView.getQuery())) {
            searchView.setQuery(query, false);
        }
        searchView.clearFocus();
        SearchRecentAndPopularFragments.addRecentSearch(query);
    }

    /** Shows the results of the search text: a new list of results, which asks for its first page. */
    public void showResults() {
        searchActive = false;
        suggestionLayout.setVisibility(View.GONE);
        suggestionAdapter.setSuggestions(new ArrayList<>());
        Fragment list = createListFragment();
        if (list == null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("from", "SEARCH");
        arguments.putString("categoryId", categoryId);
        if (selectedSortKey != null) {
            arguments.putSerializable("sortKey", selectedSortKey);
        }
        list.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, list, "SEARCH").commitAllowingStateLoss();
    }

    /** Searches again from the first page, e.g. after the filters changed. */
    public void performSearch() {
        page = 0;
        keyword = searchView.getQuery().toString();
        showResults();
    }

    /**
     * The list asks for a page of results of keyword, sorted by sortKey; the page goes to callback:
     * from the search service (ProductLoadCallback 0), else from the Storefront's search
     * (SearchFilterCallback), whose later pages start at the list's cursor.
     */
    @Override
    public void onResult(int page, String keyword, ProductFilter sortKey, app.dialog.ResultCallback callback) {
        this.page = page;
        this.currentPage = page;
        this.keyword = keyword != null ? keyword : this.keyword;
        if (sortKey != null) {
            selectedSortKey = sortKey;
            sortSummaryText.setText(sortKey.key);
        }
        if (FeatureFlags.isRemoteSearch()) {
            SearchRequests.sendRequest(SearchRequests.buildSearchUrl(this.keyword, categoryId, selectedFilters, page, selectedSortKey),
                    new ProductLoadCallback(this, this.keyword, callback, 0));
        } else {
            Fragment list = getSupportFragmentManager().findFragmentByTag("SEARCH");
            String cursor = page > 0 && list instanceof BaseListFragment ? ((BaseListFragment) list).pageCursor : null;
            AppStartup.searchProducts(this, this.keyword, categoryId, null, cursor, selectedSortKey,
                    new SearchFilterCallback(this, this.keyword, callback), null, selectedFilters);
        }
    }

    /** A search service answered: its filters are offered when it has any. */
    public void refreshFilters() {
        boolean any = responseJson != null && (responseJson.optJSONArray("facets") != null
                || responseJson.optJSONObject("filter") != null);
        filterLayout.setVisibility(any || filterLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /** The Storefront's filters of the search changed: the price range is worked out anew. */
    public void updateFilters() {
        shouldComputeMaxPrice = Boolean.TRUE;
        boolean any = shopifyFilters != null && !shopifyFilters.isEmpty();
        filterLayout.setVisibility(any || filterLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /** Asks the results list to show its sorts: the search service's, or the Storefront's. */
    public void showSortList() {
        SearchFilterEvent event = new SearchFilterEvent(FeatureFlags.isRemoteSearch() ? "FILTER" : "SEARCH");
        event.json = responseJson;
        EventBus.getDefault().post(event);
    }

    /**
     * A scanned code (the scan button's) is searched for; the filters screen closed with a choice:
     * its filters and sort apply, and the search runs again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scan != null && scan.getContents() != null) {
            searchView.setQuery(scan.getContents(), true);
            return;
        }
        if (requestCode != FILTER_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        Serializable filters = data.getSerializableExtra("selectedFilterList");
        selectedFilters = filters instanceof ArrayList ? (ArrayList) filters : null;
        Serializable sort = data.getSerializableExtra("selectedSortKey");
        if (sort instanceof ProductFilter) {
            selectedSortKey = (ProductFilter) sort;
            sortSummaryText.setText(selectedSortKey.key);
        }
        filterSummaryText.setText(filterSummary(selectedFilters));
        performSearch();
    }

    static String filterSummary(List filters) {
        StringBuilder summary = new StringBuilder();
        for (int i = 0; filters != null && i < filters.size(); i++) {
            Object filter = filters.get(i);
            summary.append(i > 0 ? ", " : "").append(filter instanceof SearchFilter ? ((SearchFilter) filter).value
                    : ((app.filter.FilterOption) filter).value);
        }
        return summary.toString();
    }

    /** The typed text's completions arrived, or were cleared. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchSuggestionEvent event) {
        ArrayList<String> texts = new ArrayList<>();
        if (event.json != null) {
            JSONObject suggested = event.json.optJSONObject("suggested");
            if (suggested != null) {
                texts.add(suggested.optString("text"));
            }
            JSONArray list = event.json.optJSONArray(event.json.has("alternatives") ? "alternatives" : "suggestions");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                texts.add(item != null ? item.optString("text") : list.optString(i));
            }
        } else if (event.predictiveSearch != null && event.predictiveSearch.getValue("queries") instanceof List) {
            for (Object query : (List) event.predictiveSearch.getValue("queries")) {
                texts.add(String.valueOf(((ResponseReader) query).getValue("text")));
            }
        }
        suggestionAdapter.setSuggestions(texts);
        Fragment recent = getSupportFragmentManager().findFragmentByTag(SearchRecentAndPopularFragments.TAG);
        if (recent != null && recent.getView() != null) {
            recent.getView().setVisibility(texts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** The theme's product list, in the theme's package as its screens are. */
    static Fragment createListFragment() {
        String theme = BuildConfig.FLAVOR;
        String name = Character.toUpperCase(theme.charAt(0)) + theme.substring(1);
        try {
            return (Fragment) Class.forName("com.belrito." + theme + ".fragment." + name + "CategoryFragment").newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The completions of the typed text; a tap searches for one. */
    public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ArrayList<String> suggestions = new ArrayList<>();

        void setSuggestions(List<String> texts) {
            suggestions.clear();
            for (String text : texts) {
                if (!TextUtils.isEmpty(text) && !suggestions.contains(text)) {
                    suggestions.add(text);
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String text = suggestions.get(position);
            ((TextView) holder.itemView).setText(text);
            holder.itemView.setOnClickListener(v -> searchView.setQuery(text, true));
        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }
    }
}
