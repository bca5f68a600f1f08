/*
 * Handles one result of a collections-by-ids request as a Kotlin Function1. It shares an
 * AtomicInteger counter and an expected count with the handlers of the other requests, so the
 * shared BooleanCallback gets true once every request has been counted. A failed request, a
 * response with errors, or an exception while checking it is reported and counted right here. A
 * clean success is posted to the main looper as a CollectionsByIdsRunnable, which is given the
 * counter, the expected count and the callback.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.dialog.BooleanCallback;
import storefront.OrderData;
import storefront.ApiResult;

public final class CollectionsByIdsHandler
implements Function1 {
    public final OrderData.QueryBuilder requestTag;
    public final AtomicInteger counter;
    public final int expected;
    public final BooleanCallback callback;
    public final ArrayList collections;

    public CollectionsByIdsHandler(OrderData.QueryBuilder requestTag, AtomicInteger counter, int expected, BooleanCallback callback, ArrayList collections) {
        this.requestTag = requestTag;
        this.counter = counter;
        this.expected = expected;
        this.callback = callback;
        this.collections = collections;
    }

    @Override
    public final Object invoke(Object object) {
        OrderData.QueryBuilder requestTag = this.requestTag;
        AtomicInteger counter = this.counter;
        int expected = this.expected;
        BooleanCallback callback = this.callback;
        ArrayList collections = this.collections;
        ApiResult result = (ApiResult) object;
        if (result instanceof ApiResult.ApiSuccess) {
            try {
                if (((ApiResult.ApiSuccess) result).response.hasErrors) {
                    RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "getCollectionsByIds", null);
                    // Every completed request bumps the shared counter, failed or not. For
                    // example, with expected 3, the third completion reads 3 and fires the
                    // callback with true, even if that request failed.
                    counter.getAndIncrement();
                    if (counter.get() == expected) {
                        callback.onResult2(true);
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(new CollectionsByIdsRunnable(result, collections, counter, expected, callback));
                }
            }
            catch (Exception e) {
                RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "getCollectionsByIds", null);
                counter.getAndIncrement();
                if (counter.get() == expected) {
                    callback.onResult2(true);
                }
            }
        } else {
            RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "getCollectionsByIds", null);
            counter.getAndIncrement();
            if (counter.get() == expected) {
                callback.onResult2(true);
            }
        }
        // Function1 must return a value, and Unit.INSTANCE stands for none.
        return Unit.INSTANCE;
    }
}
