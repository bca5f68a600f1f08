/*
 * Runnable that gathers search results page by page. A successful page adds its items to the
 * shared RealmList. While fewer than the minimum product count are held and more pages exist, it
 * runs AppStartup.searchProducts again with the same term, sort key, filter inputs and list,
 * starting after the last edge's cursor. When it stops, it passes the list, cursor, count,
 * next-page flag, the search's productFilters and the total count to the callback.
 */
package app.checkout2;

import android.app.Activity;

import app.dialog.AppUtils;
import app.dialog.ResultCallback;
import app.model.ProductFilter;
import io.realm.RealmList;
import storefront.ApiResult;
import storefront.OrderData;

import java.util.List;

public final
class ProductSearchTask implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final RealmList items;
    public final OrderData.ProductConnection productsQuery;
    public final Activity activity;
    public final String searchTerm;
    public final String sortKey;
    public final List filterInputs;
    public final List edges;
    public final ProductFilter filter;
    public final ResultCallback callback;
    public final ApiResult result;

    public
    ProductSearchTask(final boolean success, final Object[] results, final RealmList items, final OrderData.ProductConnection productsQuery, final Activity activity, final String searchTerm, final String sortKey, final List filterInputs, final List edges, final ProductFilter filter, final ResultCallback callback, final ApiResult result) {
        this.success = success;
        this.results = results;
        this.items = items;
        this.productsQuery = productsQuery;
        this.activity = activity;
        this.searchTerm = searchTerm;
        this.sortKey = sortKey;
        this.filterInputs = filterInputs;
        this.edges = edges;
        this.filter = filter;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final
    void run() {
        if (this.success) {
            final RealmList loaded = (RealmList)this.results[0];
            if (loaded != null) {
                this.items.addAll(loaded);
            }
            // Search the next page while too few items were collected and more pages exist
            if (this.items.size() < AppUtils.getMinimumProductCount() && this.productsQuery.getPageInfo().hasNextPage()) {
                // Passing this.items keeps one list across repeated searches, so items from
                // earlier pages stay in it. The cursor is read from the last edge through
                // getValue("cursor").
                AppStartup.searchProducts(this.activity, this.searchTerm, this.sortKey, this.filterInputs, (String)((OrderData.ProductEdge)this.edges.get(this.edges.size() - 1)).getValue("cursor"), this.filter, this.callback, this.items, null);
            }
            else {
                // productFilters comes from the search field of the stored ApiResult, which must
                // be an ApiSuccess here, and the total count comes from the connection.
                this.callback.onItemsLoaded(this.items, (String)((OrderData.ProductEdge)this.edges.get(this.edges.size() - 1)).getValue("cursor"), this.items.size(), this.productsQuery.getPageInfo().hasNextPage(), (List)((OrderData.ShopInfoData)((ApiResult.ApiSuccess)this.result).response.data).getSearch().getValue("productFilters"), this.productsQuery.getTotalCount());
            }
        }
        else {
            // Failure still reports the total count and next-page flag, with an empty list and no
            // cursor or filters.
            this.callback.onItemsLoaded(new RealmList<>(), null, 0, this.productsQuery.getPageInfo().hasNextPage(), null, this.productsQuery.getTotalCount());
        }
    }
}
