/*
 * Turns the result of a products-by-category request into UI work. A success whose GraphQL errors
 * are absent or accepted by isAccessDenied, and whose data is non-null, has its node read as a
 * collection. That collection goes, with the captured Realm list, category id, product filter and
 * filter list, into a LoadCollectionsRunnable posted to the UI thread. A missing collection or
 * product list posts AddressErrorOrEmptyPageAction with code 6 instead. Every other outcome is
 * reported through RequestErrorReporter and answered with an empty onItemsLoaded call.
 */
package app.checkout2;

import android.app.Activity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.realm.RealmList;

import storefront.ApiResult;
import storefront.OrderData;

import graphql.query.ResponseReader;

import app.model.ProductFilter;

import app.dialog.ResultCallback;
import app.callbacks.AddressErrorOrEmptyPageAction;

public final class CategoryProductsCallback implements Function1 {

    /**
     * Kept only so that failures can be reported along with the request that produced them.
     */
    public final OrderData.QueryBuilder query;

    public final ResultCallback callback;

    public final Activity activity;

    /**
     * Passed untouched to LoadCollectionsRunnable; this class never reads it.
     */
    public final RealmList realmData;

    public final String categoryId;

    public final ProductFilter productFilter;

    public final ArrayList filterList;

    public CategoryProductsCallback(OrderData.QueryBuilder rootQuery, ResultCallback resultCallback, Activity activity, RealmList realmData, String str, ProductFilter productFilter, ArrayList arrayList) {
        this.query = rootQuery;
        this.callback = resultCallback;
        this.activity = activity;
        this.realmData = realmData;
        this.categoryId = str;
        this.productFilter = productFilter;
        this.filterList = arrayList;
    }

    /**
     * GraphQL errors are tolerated only when isAccessDenied accepts them; otherwise they are
     * reported and the callback gets empty results.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ApiResult apiResult = (ApiResult) obj;
        OrderData.QueryBuilder mutationBuilder = this.query;
        ResultCallback callback = this.callback;
        Activity activity = this.activity;
        RealmList realmData = this.realmData;
        String string = this.categoryId;
        ProductFilter item = this.productFilter;
        ArrayList product = this.filterList;
        if (apiResult instanceof ApiResult.ApiSuccess) {
            if (!((ApiResult.ApiSuccess) apiResult).response.hasErrors || AppStartup.isAccessDenied(apiResult)) {
                ResponseReader data = ((ApiResult.ApiSuccess) apiResult).response.data;
                if (data != null) {
                    // The data is cast to ShopInfoData and the node to a collection, so a response
                    // of another shape throws ClassCastException here and reaches neither page
                    // action.
                    OrderData.CollectionNode readCategory = (OrderData.CollectionNode) ((OrderData.ShopInfoData) data).getNode();
                    if (readCategory == null || readCategory.getProducts() == null) {
                        // A null collection and a collection without products lead to the same
                        // action, with code 6.
                        activity.runOnUiThread(new AddressErrorOrEmptyPageAction(callback, 6));
                    } else {
                        activity.runOnUiThread(new LoadCollectionsRunnable(realmData, readCategory, activity, string, callback, item, product));
                    }
                } else {
                    RequestErrorReporter.reportRequestError(mutationBuilder, apiResult, "Shopify", "getProductsByShopifyCategoryId", null);
                    // Unlike the two success paths, the error paths call the callback directly on
                    // the invoking thread rather than through runOnUiThread, passing five nulls
                    // and 0.
                    callback.onItemsLoaded(null, null, null, null, null, 0);
                }
            } else {
                RequestErrorReporter.reportRequestError(mutationBuilder, apiResult, "Shopify", "getProductsByShopifyCategoryId", null);
                callback.onItemsLoaded(null, null, null, null, null, 0);
            }
        } else {
            RequestErrorReporter.reportRequestError(mutationBuilder, apiResult, "Shopify", "getProductsByShopifyCategoryId", null);
            callback.onItemsLoaded(null, null, null, null, null, 0);
        }
        return Unit.INSTANCE;
    }
}
