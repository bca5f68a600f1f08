/*
 * Routes a storefront product-search result to the UI thread. Each outcome posts a runnable to the
 * given Activity, so the ResultCallback2 runs there and not on the thread that delivered the
 * result. Error outcomes are first reported through RequestErrorReporter along with the query
 * builder that produced them.
 */
package app.checkout2;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.ApiResult;
import storefront.OrderData;
import app.callback.SearchResultTask;
import app.checkout.DeferredTask;

public final class SearchProductsCallback implements Function1 {
    public final OrderData.QueryBuilder shopifyQuery;
    public final Activity activity;
    public final ResultCallback2 callback;

    public SearchProductsCallback(OrderData.QueryBuilder orderData, Activity activity, ResultCallback2 callback) {

        this.shopifyQuery = orderData;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object input) {
        OrderData.QueryBuilder shopifyQuery = this.shopifyQuery;
        Activity activity = this.activity;
        ResultCallback2 callback = this.callback;
        ApiResult result = (ApiResult) input;
        if (result instanceof ApiResult.ApiSuccess) {
            // An error response that AppStartup.isAccessDenied accepts is not reported and is
            // passed on like a success.
            if (((ApiResult.ApiSuccess) result).response.hasErrors && !AppStartup.isAccessDenied(result)) {
                RequestErrorReporter.reportRequestError(shopifyQuery, result, "Shopify", "getShopifySearchProducts", null);
                // A reported GraphQL error posts SearchResultTask with kind 1. A clean or
                // access-denied response posts kind 2. Both tasks still receive the result.
                activity.runOnUiThread(new SearchResultTask(callback, result, 1));
            } else {
                activity.runOnUiThread(new SearchResultTask(callback, result, 2));
            }
        } else {
            // Any result other than ApiSuccess is reported first. Then DeferredTask kind 4 is
            // posted, and it gets no result object.
            RequestErrorReporter.reportRequestError(shopifyQuery, result, "Shopify", "getShopifySearchProducts", null);
            activity.runOnUiThread(new DeferredTask(callback, 4));
        }
        return Unit.INSTANCE;
    }
}
