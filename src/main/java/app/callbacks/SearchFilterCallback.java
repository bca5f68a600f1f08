package app.callbacks;

import androidx.annotation.Nullable;

import storefront.OrderData;
import app.model.Product;
import app.dialog.EventTracker;
import app.dialog.ResultCallback;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.List;

public class SearchFilterCallback implements ResultCallback {
    public final IntegrationSearchFilterActivity activity;
    public final String query;
    public final ResultCallback delegate;
    
    public SearchFilterCallback(IntegrationSearchFilterActivity activity, String query, ResultCallback delegate) {
        this.activity = activity;
        this.query = query;
        this.delegate = delegate;
    }
    
    @Override
    public void onItemsLoaded(@Nullable List<Product> items, @Nullable String nextCursor, @Nullable Integer sortMode, Boolean hasNext, List<OrderData.Filter> appliedFilters, int categoryId) {
        IntegrationSearchFilterActivity activity = this.activity;
        final String query = this.query;
        final ResultCallback callback = this.delegate;
        // A null item list counts as zero results for both tracking and the delegate.
        EventTracker.getInstance().trackProductSearch(query, (items != null) ? items.size() : 0);
        // The delegate gets the item count in the sortMode slot and 0 as categoryId. The received
        // filters and total count are kept on the activity, and the delegate runs before those
        // fields change.
        callback.onItemsLoaded(items, nextCursor, (items != null) ? items.size() : 0, hasNext, appliedFilters, 0);
        activity.shopifyFilters = appliedFilters;
        activity.totalSearchCount = categoryId;
        // Runs after both fields are set, so it sees the new filters.
        activity.updateFilters();
    }
}
