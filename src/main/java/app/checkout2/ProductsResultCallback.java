/*
 * Bridges the asynchronous product save to ProductFetchTask. onResult receives the save outcome,
 * possibly off the main thread, and the task gets it together with the earlier products,
 * collection response, activity, query, loader, filter and results list captured at construction.
 */
package app.checkout2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.model.ProductFilter;
import app.dialog.ResultCallback;
import storefront.OrderData;

/**
 * Takes the save result back to the main thread, forwarding everything captured here to
 * ProductFetchTask.
 */
public final class ProductsResultCallback
implements ResultCallback2 {
    public final io.realm.RealmList cachedProducts;
    public final OrderData.CollectionNode response;
    public final Activity activity;
    public final String query;
    public final ResultCallback loader;
    public final ProductFilter listener;
    public final ArrayList results;

    public ProductsResultCallback(io.realm.RealmList cachedProducts, OrderData.CollectionNode response, Activity activity, String query, ResultCallback loader, ProductFilter listener, ArrayList results) {
        this.cachedProducts = cachedProducts;
        this.response = response;
        this.activity = activity;
        this.query = query;
        this.loader = loader;
        this.listener = listener;
        this.results = results;
    }

    @Override
    public final void onResult(boolean success, Object[] jsonObjects) {
        io.realm.RealmList cachedProducts = this.cachedProducts;
        OrderData.CollectionNode response = this.response;
        Activity activity = this.activity;
        String query = this.query;
        ResultCallback loader = this.loader;
        ProductFilter listener = this.listener;
        ArrayList results = this.results;
        // The Handler on the main looper only queues the task. onResult returns at once, and
        // ProductFetchTask runs later on the main thread, so whatever the task updates changes
        // only after this call has returned.
        new Handler(Looper.getMainLooper()).post(new ProductFetchTask(success, jsonObjects, cachedProducts, response, activity, query, loader, listener, results));
    }
}
