package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.callbacks.FilterResultCallback;
import app.dialog.BooleanCallback;
import app.filter.FilterGroup;
import app.filter.FilterOption;
import app.model.ProductFilter;
import search.SearchFilter;
import storefront.OrderData;

/**
 * The filters of a search or a collection, opened for result (request 100) with the list's state:
 * extras "categoryId", "categoryName", "query", "selectedFilterList", "selectedSortKey",
 * "maxValue", "totalSearchCount", and the Storefront's filters in "allShopifyFilterList"; without
 * them the search service's last answer, kept in the preferences under "responseObject", gives the
 * filters. Each filter opens on its own page. The apply button returns the choice as
 * "selectedFilterList" (Storefront FilterOptions or the service's SearchFilters) and
 * "selectedSortKey".
 */
public class CommonFiltersActivity extends BelritoBaseActivity implements BooleanCallback {
    /** The Storefront filter values chosen, and the search service's. */
    public ArrayList<FilterOption> selectedValues = new ArrayList<>();
    public ArrayList<SearchFilter> filterItems = new ArrayList<>();
    /** Set when a filter page changed the choice. */
    public boolean filtersChanged;
    public boolean vendorChanged;
    public boolean filterApplied;
    public boolean categoryChanged;
    /** The last filtered query's products, its filters (also as JSON), their count and paging. */
    public List products;
    public List filterValues;
    public int categoryId;
    public String filterJson;
    public String nextCursor;
    public Boolean hasNext;
    /** The filters offered, and the search service's answer they were read from. */
    public ArrayList<FilterGroup> filters = new ArrayList<>();
    public JSONObject filtersJson;

    public String collectionId;
    public String categoryName;
    public String query;
    public ProductFilter sortKey;
    public Float maxValue;
    public int totalSearchCount;
    /** Whether the filters are the Storefront's rather than a search service's. */
    public boolean shopify;

    public RecyclerView recyclerView;
    public View loadingView;
    public GroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filters);
        Intent intent = getIntent();
        collectionId = intent.getStringExtra("categoryId");
        categoryName = intent.getStringExtra("categoryName");
        query = intent.getStringExtra("query");
        sortKey = (ProductFilter) intent.getSerializableExtra("selectedSortKey");
        maxValue = intent.hasExtra("maxValue") ? intent.getFloatExtra("maxValue", 0f) : null;
        totalSearchCount = intent.getIntExtra("totalSearchCount", 0);
        loadingView = findViewById(R.id.loadingView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.closeButton).setOnClickListener(v -> finish());
        findViewById(R.id.clearButton).setOnClickListener(v -> clearAll());
        findViewById(R.id.applyButton).setOnClickListener(v -> applyAndClose());

        Serializable selected = intent.getSerializableExtra("selectedFilterList");
        for (Object item : selected instanceof List ? (List) selected : new ArrayList<>()) {
            if (item instanceof FilterOption) {
                selectedValues.add((FilterOption) item);
            } else if (item instanceof SearchFilter) {
                filterItems.add((SearchFilter) item);
            }
        }
        List<OrderData.Filter> shopifyFilters = (List<OrderData.Filter>) intent.getSerializableExtra("allShopifyFilterList");
        if (shopifyFilters != null) {
            shopify = true;
            filterValues = shopifyFilters;
            filters = toGroups(shopifyFilters, maxValue);
            return;
        }
        String response = BelritoApplication.instance.preferences.getString("responseObject", null);
        if (response != null) {
            try {
                new FilterResultCallback(this, this).onResult(true, new Object[]{new JSONObject(response)});
            } catch (JSONException e) {
                onResult2(false);
            }
        }
    }

    /** The filters were read (or failed to be): the list shows them. */
    @Override
    public void onResult2(boolean loaded) {
        loadingView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** Opens the page of a filter, after its kind. */
    public void openFilter(FilterGroup group) {
        Fragment page;
        if (shopify) {
            page = "range".equals(group.display) ? new FilterRangeTypeFragment() : new FilterListTypeFragment();
        } else if ("color".equals(group.display)) {
            page = new FilterColorTypeFragment();
        } else if ("range".equals(group.display) || "price".equals(group.type)) {
            page = new FilterRangeTypeFragment();
        } else if ("rating".equals(group.display)) {
            page = new FilterRatingTypeFragment();
        } else if ("hierarchy".equals(group.display)) {
            page = new FilterHierarchyTypeFragment();
        } else if ("collection".equals(group.display)) {
            page = new FilterCategoriesFragment();
        } else {
            page = new FilterVendorTypeFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("filter", group);
        page.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /** Back from a filter's page to the list of filters, which shows the new choice. */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        adapter.notifyDataSetChanged();
    }

    /** The choice of the Storefront filter key is dropped. */
    public void clearSelection(String key) {
        for (int i = selectedValues.size() - 1; i >= 0; i--) {
            if (Objects.equals(key, selectedValues.get(i).key)) {
                selectedValues.remove(i);
            }
        }
    }

    /** The choice of a filter is dropped, for a new one to take its place. */
    public void updateFilter(FilterGroup filter) {
        clearSelection(filter.key);
        for (int i = filterItems.size() - 1; i >= 0; i--) {
            if (Objects.equals(filter.key, filterItems.get(i).name)) {
                filterItems.remove(i);
            }
        }
    }

    /** A filter's selected values become its choice. */
    public void applyFilter(FilterGroup filter) {
        updateFilter(filter);
        for (FilterGroup.Value value : filter.values) {
            if (!value.selected) {
                continue;
            }
            if (shopify) {
                selectedValues.add(toOption(filter.key, value.value));
            } else {
                SearchFilter chosen = new SearchFilter();
                chosen.name = filter.key;
                chosen.value = value.value;
                chosen.type = filter.type;
                filterItems.add(chosen);
            }
        }
        filtersChanged = true;
    }

    /** A filter page's ticked values become the filter's choice, and the page closes. */
    public void applySelection(FilterGroup filter, List<SearchFilter> selected) {
        updateFilter(filter);
        filterItems.addAll(selected);
        filtersChanged = true;
        onBackPressed();
    }

    /** The search service's values chosen for a filter. */
    public ArrayList<SearchFilter> selectedOf(FilterGroup filter) {
        ArrayList<SearchFilter> selected = new ArrayList<>();
        for (SearchFilter item : filterItems) {
            if (Objects.equals(filter.key, item.name)) {
                selected.add(item);
            }
        }
        return selected;
    }

    public void clearAll() {
        selectedValues.clear();
        filterItems.clear();
        filtersChanged = true;
        adapter.notifyDataSetChanged();
    }

    /** Returns the choice to the list that opened the filters. */
    public void applyAndClose() {
        Intent data = new Intent();
        data.putExtra("selectedFilterList", shopify ? selectedValues : filterItems);
        if (sortKey != null) {
            data.putExtra("selectedSortKey", sortKey);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A Storefront filter value's choice: its input ({"variantOption":{"name":..,"value":..}},
     * {"productVendor":..}, {"price":{"min":..,"max":..}}, a metafield, ...) as the FilterOption
     * of filter key; an input that is not JSON is the value itself ("10:50" for a price range).
     */
    public static FilterOption toOption(String key, String input) {
        FilterOption option = new FilterOption();
        option.key = key;
        option.value = input;
        try {
            JSONObject json = new JSONObject(input);
            String field = json.keys().next();
            Object content = json.get(field);
            if (content instanceof JSONObject) {
                JSONObject object = (JSONObject) content;
                if (object.has("min") || object.has("max")) {
                    option.value = object.optString("min", "0") + ":" + object.optString("max", "0");
                } else {
                    option.value = object.optString("value");
                    option.name = object.optString("name", object.optString("key"));
                    option.namespace = object.optString("namespace", null);
                }
            } else {
                option.value = String.valueOf(content);
            }
        } catch (JSONException | RuntimeException e) {
            // not JSON: the input is the value
        }
        return option;
    }

    public static boolean sameOption(FilterOption a, FilterOption b) {
        return Objects.equals(a.key, b.key) && Objects.equals(a.value, b.value) && Objects.equals(a.name, b.name);
    }

    /** The Storefront's filters as the pages show them; the price range reaches maxValue when given. */
    static ArrayList<FilterGroup> toGroups(List<OrderData.Filter> shopifyFilters, Float maxValue) {
        ArrayList<FilterGroup> groups = new ArrayList<>();
        for (OrderData.Filter filter : shopifyFilters) {
            FilterGroup group = new FilterGroup();
            group.key = String.valueOf(filter.getValue("id"));
            group.title = (String) filter.getValue("label");
            group.type = String.valueOf(filter.getValue("type"));
            group.display = "PRICE_RANGE".equals(group.type) ? "range" : "list";
            if ("range".equals(group.display)) {
                group.min = 0f;
                group.max = maxValue;
            }
            Object values = filter.getValue("values");
            for (Object item : values instanceof List ? (List) values : new ArrayList<>()) {
                OrderData.FilterValue filterValue = (OrderData.FilterValue) item;
                FilterGroup.Value value = new FilterGroup.Value();
                value.value = String.valueOf(filterValue.getValue("input"));
                value.label = (String) filterValue.getValue("label");
                value.count = filterValue.getValue("count") instanceof Number ? ((Number) filterValue.getValue("count")).intValue() : 0;
                group.values.add(value);
            }
            groups.add(group);
        }
        return groups;
    }

    /** The filters offered, each with a summary of its choice; a tap opens its page. */
    public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FilterGroup group = filters.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(group.title);
            ArrayList<String> chosen = new ArrayList<>();
            for (FilterOption option : selectedValues) {
                if (Objects.equals(group.key, option.key)) {
                    chosen.add(option.value);
                }
            }
            for (SearchFilter item : selectedOf(group)) {
                chosen.add(item.value);
            }
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(TextUtils.join(", ", chosen));
            holder.itemView.setOnClickListener(v -> openFilter(group));
        }

        @Override
        public int getItemCount() {
            return filters == null ? 0 : filters.size();
        }
    }
}
