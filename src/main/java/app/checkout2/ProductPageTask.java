/*
 * Runnable that gathers a collection's products page by page into one RealmList. Each successful
 * page adds its items. While fewer than the minimum product count are held and the connection has
 * another page, it calls AppStartup.fetchCollectionProducts from the last edge's cursor with the
 * same list. Otherwise it gives the list, cursor, count, next-page flag and filters to the
 * callback.
 */
package app.checkout2;

import android.app.Activity;

import app.dialog.AppUtils;
import app.dialog.ResultCallback;
import app.model.ProductFilter;
import io.realm.RealmList;
import storefront.OrderData;

import java.util.List;

public final
class ProductPageTask implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final RealmList items;
    public final OrderData.ProductConnection listQuery;
    public final Activity activity;
    public final List edges;
    public final ProductFilter filter;
    public final ResultCallback callback;

    public ProductPageTask(final boolean success, final Object[] results, final RealmList items, final OrderData.ProductConnection listQuery, final Activity activity, final List edges, final ProductFilter filter, final ResultCallback callback) {
        this.success = success;
        this.results = results;
        this.items = items;
        this.listQuery = listQuery;
        this.activity = activity;
        this.edges = edges;
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.success) {
            final RealmList loaded = (RealmList)this.results[0];
            if (loaded != null) {
                this.items.addAll(loaded);
            }
            // Load the next page while too few items were collected and more pages exist
            if (this.items.size() < AppUtils.getMinimumProductCount() && this.listQuery.getPageInfo().hasNextPage()) {
                AppStartup.fetchCollectionProducts(this.activity, ((OrderData.ProductEdge)this.edges.get(this.edges.size() - 1)).getCursor(), this.filter, this.callback, this.items);
            }
            else {
                // The last edge's cursor is read here too, so edges must not be empty.
                this.callback.onItemsLoaded(this.items, ((OrderData.ProductEdge)this.edges.get(this.edges.size() - 1)).getCursor(), this.items.size(), this.listQuery.getPageInfo().hasNextPage(), this.listQuery.getFilters(), 0);
            }
        }
        else {
            // Failure reports an empty list with a count of 0 but keeps the connection's next-page
            // flag.
            this.callback.onItemsLoaded(new RealmList<>(), null, 0, this.listQuery.getPageInfo().hasNextPage(), null, 0);
        }
    }
}
