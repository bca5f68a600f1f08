/*
 * Handles one page of product search results. Edges whose node is a product are converted to
 * Product models and saved through AppSettings.saveProducts, with MainThreadCallback2 receiving
 * the earlier products, the search connection, the raw edges and the request context. When the
 * page has no edges, loader.onItemsLoaded gets an empty list, hasNextPage, the search's
 * productFilters and the total count instead.
 */
package app.checkout2;

import android.app.Activity;

import java.util.Iterator;
import java.util.List;

import app.model.Product;
import app.model.ProductFilter;
import app.dialog.AppSettings;
import app.dialog.ResultCallback;
import util.ShopifyModelConverter;
import storefront.OrderData;
import storefront.ApiResult;
import graphql.query.ResponseReader;

public final class LoadProductsRunnable
implements Runnable {
    public final io.realm.RealmList cachedProducts;
    public final ApiResult response;
    public final Activity activity;
    public final String collectionHandle;
    public final String vendorFilter;
    public final List selectedFilters;
    public final ProductFilter listener;
    public final ResultCallback loader;

    public LoadProductsRunnable(io.realm.RealmList cachedProducts, ApiResult response, Activity activity, String collectionHandle, String vendorFilter, List selectedFilters, ProductFilter listener, ResultCallback loader) {
        this.cachedProducts = cachedProducts;
        this.response = response;
        this.activity = activity;
        this.collectionHandle = collectionHandle;
        this.vendorFilter = vendorFilter;
        this.selectedFilters = selectedFilters;
        this.listener = listener;
        this.loader = loader;
    }

    @Override
    public final void run() {
        io.realm.RealmList cachedProducts = this.cachedProducts;
        ApiResult response = this.response;
        Activity activity = this.activity;
        String collectionHandle = this.collectionHandle;
        String vendorFilter = this.vendorFilter;
        List selectedFilters = this.selectedFilters;
        ProductFilter listener = this.listener;
        ResultCallback loader = this.loader;
        // allProducts copies cachedProducts so the earlier pages travel with the save callback.
        // The new page is saved separately as pageProducts.
        io.realm.RealmList allProducts = new io.realm.RealmList<>();
        if (cachedProducts != null) {
            allProducts.addAll(cachedProducts);
        }
        // The cast requires a successful result, and the search connection and its edges must be
        // present.
        ApiResult.ApiSuccess all = (ApiResult.ApiSuccess) response;
        OrderData.ProductConnection products = ((OrderData.ShopInfoData) all.response.data).getSearch();
        List edges = (List) products.getValue("edges");
        if (edges.size() > 0) {
            io.realm.RealmList pageProducts = new io.realm.RealmList<>();
            Iterator iter = edges.iterator();
            while (iter.hasNext()) {
                ResponseReader edge = (OrderData.ProductEdge) iter.next();
                // Null edges, nodes of other types, and products that toProduct returns as null
                // are all skipped. So pageProducts can be shorter than edges: for example, 10
                // edges with 2 non-product nodes give 8 products.
                if (edge != null && (OrderData.Node) edge.getValue("node") instanceof OrderData.ProductNode) {
                    Product product = ShopifyModelConverter.toProduct((OrderData.ProductNode) (OrderData.Node) edge.getValue("node"));
                    if (product != null) {
                        pageProducts.add(product);
                    }
                }
            }
            io.realm.Realm.getDefaultInstance().close();
            AppSettings.saveProducts(pageProducts, new MainThreadCallback2(allProducts, products, activity, collectionHandle, vendorFilter, selectedFilters, edges, listener, loader, response));
        } else {
            // The total count comes from the search result even though the list handed over is
            // empty.
            loader.onItemsLoaded(new io.realm.RealmList<>(), null, 0, products.getPageInfo().hasNextPage(), (List) ((OrderData.ShopInfoData) all.response.data).getSearch().getValue("productFilters"), products.getTotalCount());
        }
    }
}
