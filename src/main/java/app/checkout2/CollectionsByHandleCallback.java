/*
 * Handles the response of a collections-by-handle request. A successful response without errors is
 * handed to LoadCollectionRunnable on the main thread, together with the listener and the shared
 * results list. An error response, a non-success result or any exception raised while checking the
 * response is reported through RequestErrorReporter and answered with listener.onResult2(false).
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.OrderData;
import app.dialog.BooleanCallback;

public final class CollectionsByHandleCallback implements Function1 {
    public final OrderData.QueryBuilder client;
    public final BooleanCallback listener;
    public final ArrayList results;

    @Override
    public final Object invoke(Object o) {
        OrderData.QueryBuilder client = this.client;
        BooleanCallback listener = this.listener;
        ArrayList results = this.results;
        ApiResult response = (ApiResult) o;
        if (response instanceof ApiResult.ApiSuccess) {
            try {
                if (((ApiResult.ApiSuccess) response).response.hasErrors) {
                    RequestErrorReporter.reportRequestError(client, response, "Shopify", "getCollectionsByHandle", null);
                    listener.onResult2(false);
                } else {
                    new Handler(Looper.getMainLooper()).post(new LoadCollectionRunnable(response, listener, results));
                }
            } catch (Exception e) {
                RequestErrorReporter.reportRequestError(client, response, "Shopify", "getCollectionsByHandle", null);
                listener.onResult2(false);
            }
        } else {
            RequestErrorReporter.reportRequestError(client, response, "Shopify", "getCollectionsByHandle", null);
            // Failures call the listener on the thread that invoked this function, while success
            // continues on the main thread, so the listener may be called from either.
            listener.onResult2(false);
        }
        // Unit.INSTANCE satisfies the Kotlin function type; the caller gets no other value.
        return Unit.INSTANCE;
    }

    public CollectionsByHandleCallback(OrderData.QueryBuilder client, BooleanCallback listener, ArrayList results) {
        this.client = client;
        this.listener = listener;
        this.results = results;
    }
}
