/*
 * Handles one page of a products query. Items from an earlier page, if any, are copied into a
 * fresh list, and the products connection is read from the result. A non-empty page is converted,
 * saved, and continued in CollectionsResultCallback. An empty page goes straight to the listener
 * with an empty list and the connection's hasNextPage flag.
 */
package app.checkout2;

import android.app.Activity;

import io.realm.RealmList;
import app.model.Product;
import app.model.ProductFilter;
import storefront.ApiResult;
import storefront.OrderData;
import app.dialog.AppSettings;
import util.ShopifyModelConverter;
import app.dialog.ResultCallback;

import java.util.List;

public final class ProductsLoadTask implements Runnable {
    public final RealmList wrapper;
    public final ApiResult result;
    public final Activity activity;
    public final ProductFilter callback;
    public final ResultCallback listener;

    public ProductsLoadTask(RealmList wrapper, ApiResult result, Activity activity, ProductFilter callback, ResultCallback listener) {
        this.wrapper = wrapper;
        this.result = result;
        this.activity = activity;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        RealmList wrapper = this.wrapper;
        ApiResult result = this.result;
        Activity activity = this.activity;
        ProductFilter callback = this.callback;
        ResultCallback listener = this.listener;
        // A null wrapper starts an empty list. Otherwise its items are copied, so the passed list
        // itself is not changed here.
        RealmList<Product> list = new RealmList<>();
        if (wrapper != null) {
            list.addAll(wrapper);
        }

        // The result is cast to ApiSuccess without a check, so only a successful result can be
        // handled here.
        final OrderData.ProductConnection productsData = (OrderData.ProductConnection) ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data).getValue("products");
        final List<OrderData.ProductEdge> productList = productsData.getEdges();
        // For a non-empty page the edges are converted and saved. CollectionsResultCallback then
        // continues with the earlier items, the connection and the raw edges.
        if (productList.size() > 0) {
            final RealmList<Product> productItems = ShopifyModelConverter.toProducts(productList);
            io.realm.Realm.getDefaultInstance().close();

            AppSettings.saveProducts(productItems, new CollectionsResultCallback(list, productsData, activity, productList, callback, listener));
        } else {
            // An empty page sends zero counts and null cursors, and only hasNextPage comes from
            // the page info.
            listener.onItemsLoaded(new RealmList(), null, 0, productsData.getPageInfo().hasNextPage(), null, 0);
        }
    }


}
