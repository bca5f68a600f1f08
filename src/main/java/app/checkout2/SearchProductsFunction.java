/*
 * Handles the result of a product search request. A success without errors, or one accepted by
 * AppStartup.isAccessDenied, is loaded on the UI thread by LoadProductsRunnable. That runnable
 * also receives the query, category and filter list captured at construction. A non-success result
 * is reported and passed to SearchFailureTask with code 2 on the UI thread. All fields are final,
 * so each instance belongs to one search.
 */
package app.checkout2;

import android.app.Activity;

import app.callbacks.SearchErrorTask;
import app.callbacks.SearchFailureTask;

import app.dialog.ResultCallback;
import app.model.ProductFilter;
import storefront.ApiResult;
import storefront.OrderData.QueryBuilder;

import io.realm.RealmList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchProductsFunction implements Function1 {
    public final Activity activity;
    public final String category;
    public final List filters;
    public final QueryBuilder requestContext;
    public final ResultCallback productListener;
    public final ProductFilter productMapper;
    public final RealmList realmInstance;
    public final String query;

    public SearchProductsFunction(QueryBuilder queryBuilder, Activity activity2, ResultCallback resultCallback, RealmList realmData, String str, String str2, List list, ProductFilter productFilter) {
        this.requestContext = queryBuilder;
        this.activity = activity2;
        this.productListener = resultCallback;
        this.realmInstance = realmData;
        this.query = str;
        this.category = str2;
        this.filters = list;
        this.productMapper = productFilter;
    }

    @Override
    public final Object invoke(Object obj) {
        QueryBuilder queryBuilder = this.requestContext;
        Activity activity2 = this.activity;
        ResultCallback resultCallback = this.productListener;
        RealmList realmData = this.realmInstance;
        String str = this.query;
        String str2 = this.category;
        List list = this.filters;
        ProductFilter productFilter = this.productMapper;
        ApiResult apiResult = (ApiResult) obj;
        boolean isSuccess = apiResult instanceof ApiResult.ApiSuccess;
        if (isSuccess) {
            // Errors combined with isAccessDenied are still loaded as results. All other errors
            // go to SearchErrorTask.
            if (!((ApiResult.ApiSuccess) apiResult).response.hasErrors || AppStartup.isAccessDenied(apiResult)) {
                // The arguments follow LoadProductsRunnable's order, which differs from this
                // constructor's: realm list and result come first, the listener last.
                activity2.runOnUiThread(new LoadProductsRunnable(realmData, apiResult, activity2, str, str2, list, productFilter, resultCallback));
            } else {
                RequestErrorReporter.reportRequestError(queryBuilder, apiResult, "Shopify", "getShopifySearchProducts", null);
                activity2.runOnUiThread(new SearchErrorTask(resultCallback, 2));
            }
        } else {
            // Both failure paths are reported under the getShopifySearchProducts label before the
            // listener is notified.
            RequestErrorReporter.reportRequestError(queryBuilder, apiResult, "Shopify", "getShopifySearchProducts", null);
            activity2.runOnUiThread(new SearchFailureTask(resultCallback, 2));
        }
        return Unit.INSTANCE;
    }
}
