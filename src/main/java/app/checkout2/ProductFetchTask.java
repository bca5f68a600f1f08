/*
 * Runnable that collects the products of a filtered collection across pages. On success it appends
 * the newly loaded items to the shared RealmList. While the connection reports another page and
 * fewer than the minimum product count are held, it asks AppStartup.fetchFilteredCollection for
 * the page after the last edge's cursor and passes the same list, so items keep adding up.
 * Otherwise it sends the list, last cursor, size, next-page flag and filters to the callback.
 */
package app.checkout2;

import android.app.Activity;

import app.dialog.AppUtils;
import app.dialog.ResultCallback;
import app.model.ProductFilter;
import io.realm.RealmList;
import storefront.OrderData;

import java.util.ArrayList;

public final
class ProductFetchTask implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final RealmList items;
    public final OrderData.CollectionNode product;
    public final Activity activity;
    public final String query;
    public final ResultCallback callback;
    public final ProductFilter filter;
    public final ArrayList extras;

    public
    ProductFetchTask(final boolean success, final Object[] results, final RealmList items, final OrderData.CollectionNode product, final Activity activity, final String query, final ResultCallback callback, final ProductFilter filter, final ArrayList extras) {
        this.success = success;
        this.results = results;
        this.items = items;
        this.product = product;
        this.activity = activity;
        this.query = query;
        this.callback = callback;
        this.filter = filter;
        this.extras = extras;
    }

    @Override
    public final
    void run() {
        if (this.success) {
            // results[0] holds the page just converted, and a null page is skipped so only the
            // items already held count.
            final RealmList loaded = (RealmList)this.results[0];
            if (loaded != null) {
                this.items.addAll(loaded);
            }
            // Load the next page while more pages exist and too few items were collected
            if (this.product.getProducts().getPageInfo().hasNextPage() && this.items.size() < AppUtils.getMinimumProductCount()) {
                // The next page starts after the last edge's cursor, so at least one edge is
                // required. For example, with a minimum of 20, 12 items held and a next page,
                // another fetch starts.
                AppStartup.fetchFilteredCollection(this.activity, ((OrderData.ProductEdge)this.product.getProducts().getEdges().get(this.product.getProducts().getEdges().size() - 1)).getCursor(), this.query, this.callback, this.filter, this.items, this.extras);
            }
            else {
                this.callback.onItemsLoaded(this.items, ((OrderData.ProductEdge)this.product.getProducts().getEdges().get(this.product.getProducts().getEdges().size() - 1)).getCursor(), this.items.size(), this.product.getProducts().getPageInfo().hasNextPage(), this.product.getProducts().getFilters(), 0);
            }
        }
        else {
            // Failure still calls the callback, with an empty list, no cursor and no filters, but
            // with the connection's next-page flag.
            this.callback.onItemsLoaded(new RealmList<>(), null, 0, this.product.getProducts().getPageInfo().hasNextPage(), null, 0);
        }
    }
}
