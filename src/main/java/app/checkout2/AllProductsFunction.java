/*
 * Handles the result of an all-products request, passed as the single argument to invoke. A
 * success without errors, or one that AppStartup.isAccessDenied accepts, is loaded on the UI
 * thread by ProductsLoadTask with the stored Realm list, filter and listener. Every other outcome
 * is first reported through RequestErrorReporter and then becomes a failure or empty-page action
 * on the UI thread. The five fields are set at construction and read once per call.
 */
package app.checkout2;

import android.app.Activity;

import app.dialog.ResultCallback;
import app.model.ProductFilter;
import storefront.ApiResult;
import storefront.OrderData.QueryBuilder;

import io.realm.RealmList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.callbacks.PhoneFocusOrEmptyPageAction;

public final class AllProductsFunction implements Function1 {
    public final Activity activity;
    public final QueryBuilder requestContext;
    public final ResultCallback productListener;
    public final ProductFilter productMapper;
    public final RealmList realmInstance;

    public AllProductsFunction(QueryBuilder queryBuilder, Activity activity2, ResultCallback resultCallback, RealmList realmData, ProductFilter productFilter) {
        this.requestContext = queryBuilder;
        this.activity = activity2;
        this.productListener = resultCallback;
        this.realmInstance = realmData;
        this.productMapper = productFilter;
    }

    @Override
    public final Object invoke(Object obj) {
        QueryBuilder queryBuilder = this.requestContext;
        Activity activity2 = this.activity;
        ResultCallback resultCallback = this.productListener;
        RealmList realmData = this.realmInstance;
        ProductFilter productFilter = this.productMapper;
        // invoke takes an untyped argument, so anything other than an ApiResult throws
        // ClassCastException here before any callback runs.
        ApiResult apiResult = (ApiResult) obj;
        boolean isSuccess = apiResult instanceof ApiResult.ApiSuccess;
        if (isSuccess) {
            // A response with errors is still handed to ProductsLoadTask as data when
            // isAccessDenied holds. Only other error responses take the failure path.
            if (!((ApiResult.ApiSuccess) apiResult).response.hasErrors || AppStartup.isAccessDenied(apiResult)) {
                activity2.runOnUiThread(new ProductsLoadTask(realmData, apiResult, activity2, productFilter, resultCallback));
            } else {
                // An error response is reported first and then handled by
                // PhoneFocusOrEmptyPageAction with code 4. A non-success result below goes to
                // RetryOrEmptyPageAction with code 6 instead.
                RequestErrorReporter.reportRequestError(queryBuilder, apiResult, "Shopify", "getAllShopifyProducts", null);
                activity2.runOnUiThread(new PhoneFocusOrEmptyPageAction(resultCallback, 4));
            }
        } else {
            RequestErrorReporter.reportRequestError(queryBuilder, apiResult, "Shopify", "getAllShopifyProducts", null);
            activity2.runOnUiThread(new RetryOrEmptyPageAction(resultCallback, 6));
        }
        return Unit.INSTANCE;
    }
}
