/*
 * Converts the collection edges of a successful shop response into the app's collection models,
 * matched against the application's category list. It appends them to the shared products list and
 * saves that list. The save result reaches the listener only if the shared counter still equals
 * this request's id.
 */
package app.checkout2;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import storefront.ApiResult;
import storefront.OrderData;
import app.dialog.AppSettings;
import app.dialog.BooleanCallback;
import util.ShopifyModelConverter;

public class ProductCollector implements Runnable {
    public final ApiResult result;
    public final ArrayList products;
    public final AtomicInteger counter;
    public final int requestId;
    public final BooleanCallback listener;

    public ProductCollector(
            ApiResult result,
            ArrayList products,
            AtomicInteger counter,
            int requestId,
            BooleanCallback listener
    ) {
        this.result = result;
        this.products = products;
        this.counter = counter;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // result must be an ApiSuccess whose data is ShopInfoData; any other result throws
        // ClassCastException here.
        List nodes =
                ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data).getCollections().getEdges();

        this.products.addAll(ShopifyModelConverter.toCollections(nodes, BelritoApplication.instance.categories));
        ArrayList products = this.products;
        io.realm.Realm.getDefaultInstance().close();
        AppSettings.saveCollections(
                products,
                new ResultCallback2() {
                    @Override
                    public void onResult(boolean success, @Nullable Object... results) {
                        // Only the latest request may report back
                        if (counter.get() != requestId) return;
                        // For example, with requestId 3 and the counter since raised to 4 by a
                        // newer request, this save never calls the listener.
                        listener.onResult2(success);
                    }
                }
        );
    }
}
