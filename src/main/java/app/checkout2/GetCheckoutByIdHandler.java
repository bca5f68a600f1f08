/*
 * Handles the result of fetching a checkout by id. When the response has no errors and its node is
 * present, the node is stored as the application's current checkout and the callback gets true.
 * Every other case (a failed request, GraphQL errors, missing data or a missing node) is reported,
 * AppUtils.resetCheckout is called, and the callback gets false.
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.dialog.AppUtils;
import storefront.OrderData;
import storefront.ApiResult;

public final class GetCheckoutByIdHandler
implements Function1 {
    public final OrderData.QueryBuilder requestTag;
    public final ResultCallback2 callback;

    public GetCheckoutByIdHandler(OrderData.QueryBuilder requestTag, ResultCallback2 callback) {
        this.requestTag = requestTag;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object) {
        OrderData.QueryBuilder requestTag = this.requestTag;
        ResultCallback2 callback = this.callback;
        ApiResult result = (ApiResult) object;
        if (result instanceof ApiResult.ApiSuccess) {
            ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
            if (success.response.hasErrors) {
                RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "getCheckoutById", null);
                AppUtils.resetCheckout();
                callback.onResult(false);
            } else if (success.response.data != null && ((OrderData.ShopInfoData) success.response.data).getNode() != null) {
                OrderData.CartSession checkout = (OrderData.CartSession) ((OrderData.ShopInfoData) success.response.data).getNode();
                BelritoApplication.instance.setCheckout(checkout);
                callback.onResult(true);
            } else {
                RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "getCheckoutById", null);
                AppUtils.resetCheckout();
                callback.onResult(false);
            }
        } else {
            RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "getCheckoutById", null);
            AppUtils.resetCheckout();
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
