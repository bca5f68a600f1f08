/*
 * Carries the cached products, product page response, activity, product list, filter and loader
 * from the saving step into ProductPageTask. That task also gets the success flag and the
 * jsonObjects array passed to onResult.
 */
package app.checkout2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.model.ProductFilter;
import app.dialog.ResultCallback;
import storefront.OrderData;

/**
 * Receives the save result and hands everything captured here to ProductPageTask on the
 * main thread.
 */
public final class CollectionsResultCallback
implements ResultCallback2 {
    public final io.realm.RealmList cachedProducts;
    public final OrderData.ProductConnection response;
    public final Activity activity;
    public final List products;
    public final ProductFilter listener;
    public final ResultCallback loader;

    public CollectionsResultCallback(io.realm.RealmList cachedProducts, OrderData.ProductConnection response, Activity activity, List products, ProductFilter listener, ResultCallback loader) {
        this.cachedProducts = cachedProducts;
        this.response = response;
        this.activity = activity;
        this.products = products;
        this.listener = listener;
        this.loader = loader;
    }

    @Override
    public final void onResult(boolean success, Object[] jsonObjects) {
        io.realm.RealmList cachedProducts = this.cachedProducts;
        OrderData.ProductConnection response = this.response;
        Activity activity = this.activity;
        List products = this.products;
        ProductFilter listener = this.listener;
        ResultCallback loader = this.loader;
        // Posting to the main looper lets onResult be called from any thread. ProductPageTask runs
        // later from the main thread's queue, not inside this call, so onResult returns before the
        // task runs.
        new Handler(Looper.getMainLooper()).post(new ProductPageTask(success, jsonObjects, cachedProducts, response, activity, products, listener, loader));
    }
}
