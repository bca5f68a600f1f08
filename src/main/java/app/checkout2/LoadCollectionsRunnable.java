/*
 * Takes one page of a collection's products. A non-empty page is converted to Product models and
 * saved through AppSettings.saveProducts, and ProductsResultCallback carries the earlier products,
 * response, activity, query, loader, filter and products list on to the main thread. An empty page
 * goes straight to loader.onItemsLoaded with an empty list, the page's hasNextPage flag, its
 * filters and a count of 0.
 */
package app.checkout2;

import android.app.Activity;

import java.util.ArrayList;

import app.model.Product;
import app.model.ProductFilter;
import app.dialog.AppSettings;
import app.dialog.ResultCallback;
import util.ShopifyModelConverter;
import storefront.OrderData;

public final class LoadCollectionsRunnable
implements Runnable {
    public final io.realm.RealmList cachedProducts;
    public final OrderData.CollectionNode response;
    public final Activity activity;
    public final String query;
    public final ResultCallback loader;
    public final ProductFilter listener;
    public final ArrayList products;

    public LoadCollectionsRunnable(io.realm.RealmList cachedProducts, OrderData.CollectionNode response, Activity activity, String query, ResultCallback loader, ProductFilter listener, ArrayList products) {
        this.cachedProducts = cachedProducts;
        this.response = response;
        this.activity = activity;
        this.query = query;
        this.loader = loader;
        this.listener = listener;
        this.products = products;
    }

    @Override
    public final void run() {
        io.realm.RealmList cachedProducts = this.cachedProducts;
        OrderData.CollectionNode response = this.response;
        Activity activity = this.activity;
        String query = this.query;
        ResultCallback loader = this.loader;
        ProductFilter listener = this.listener;
        ArrayList products = this.products;
        // allProducts holds only the earlier pages' products. The new page is saved separately and
        // travels through the save callback.
        io.realm.RealmList allProducts = new io.realm.RealmList<>();
        if (cachedProducts != null) {
            allProducts.addAll(cachedProducts);
        }
        // The response, its products and its edges must be non-null. Only an empty edge list is
        // handled as a special case.
        if (response.getProducts().getEdges().size() > 0) {
            io.realm.RealmList<Product> pageProducts = ShopifyModelConverter.toProducts(response.getProducts().getEdges());
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            AppSettings.saveProducts(pageProducts, new ProductsResultCallback(allProducts, response, activity, query, loader, listener, products));
            realm.close();
        } else {
            // On an empty page the cached products are not handed to the loader, which receives a
            // fresh empty list.
            loader.onItemsLoaded(new io.realm.RealmList<>(), null, 0, response.getProducts().getPageInfo().hasNextPage(), response.getProducts().getFilters(), 0);
        }
    }
}
