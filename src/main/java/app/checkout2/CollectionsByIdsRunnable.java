/*
 * Several of these run, one per batch answer, and they share one collections list and one counter.
 * Each converts its batch's collection nodes against the app's categories, saves the list so far,
 * and counts itself once its save answers. Only the save that brings the counter to expected calls
 * the callback, so it answers once.
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.dialog.AppSettings;
import app.dialog.BooleanCallback;
import storefront.ApiResult;
import storefront.OrderData;
import util.ShopifyModelConverter;

/**
 * One batch of collections by id, on the main thread: its collections join the shared list, which
 * is saved; the callback answers once every batch has counted itself.
 */
public final class CollectionsByIdsRunnable implements Runnable {
    public final ApiResult result;
    public final ArrayList collections;
    public final AtomicInteger counter;
    public final int expected;
    public final BooleanCallback callback;

    public CollectionsByIdsRunnable(ApiResult result, ArrayList collections, AtomicInteger counter, int expected, BooleanCallback callback) {
        this.result = result;
        this.collections = collections;
        this.counter = counter;
        this.expected = expected;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The result is cast to a success without a check, so only successful answers may be
        // handed here.
        OrderData.ShopInfoData data = (OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data;
        if (data != null && data.getNodes() != null) {
            for (OrderData.Node node : data.getNodes()) {
                if (node instanceof OrderData.CollectionNode) {
                    collections.add(ShopifyModelConverter.toCollection((OrderData.CollectionNode) node, BelritoApplication.instance.categories));
                }
            }
        }
        AppSettings.saveCollections(collections, (success, results) -> {
            // incrementAndGet keeps the count right when saves answer on different threads; with
            // expected 3, the third answer to arrive fires the callback, whichever batch it is,
            // and always with true.
            if (counter.incrementAndGet() == expected) {
                callback.onResult2(true);
            }
        });
    }
}
