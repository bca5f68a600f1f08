/*
 * Handles the response of a collections-by-ids request. An error-free successful response is
 * passed, with the shared results list and the listener, to a ProductListLoader posted to the main
 * thread. Every other outcome, including an exception while reading the response, is reported
 * under the getCollectionsByIds label and answered with false.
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

public final class CollectionsByIdsCallback implements Function1 {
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
                    RequestErrorReporter.reportRequestError(client, response, "Shopify", "getCollectionsByIds", null);
                    listener.onResult2(false);
                } else {
                    // ProductListLoader takes results before listener, the reverse of the
                    // constructor order used here.
                    new Handler(Looper.getMainLooper()).post(new ProductListLoader(response, results, listener));
                }
            } catch (Exception e) {
                RequestErrorReporter.reportRequestError(client, response, "Shopify", "getCollectionsByIds", null);
                listener.onResult2(false);
            }
        } else {
            RequestErrorReporter.reportRequestError(client, response, "Shopify", "getCollectionsByIds", null);
            // This false reaches the listener on the invoking thread, not through the main-thread
            // handler.
            listener.onResult2(false);
        }
        return Unit.INSTANCE;
    }

    public CollectionsByIdsCallback(OrderData.QueryBuilder client, BooleanCallback listener, ArrayList results) {
        this.client = client;
        this.listener = listener;
        this.results = results;
    }
}
