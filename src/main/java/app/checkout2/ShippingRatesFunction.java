/*
 * Turns a shipping-rates query result into a ResultCallback2 outcome. Only a success whose
 * checkout node has a non-empty shipping-rate list gives onResult(true, rates). The failure cases
 * pass different extras: GraphQL errors pass the first error's message, a missing or empty rate
 * list passes the localized no-shipping string from the Context, a thrown exception passes
 * nothing, and an ApiFailure passes its error message. Each failure is reported first, using a
 * default query from CheckoutApi as the request, and the callback runs on the calling thread.
 */
package app.checkout2;

import android.content.Context;

import com.belrito.R;
import graphql.query.GraphQLError;
import storefront.ApiResult;
import storefront.OrderData.CartSession;
import storefront.OrderData.ShopInfoData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShippingRatesFunction implements Function1 {
    public final ResultCallback2 callback;
    public final Context context;

    public ShippingRatesFunction(ResultCallback2 serviceCallback, Context context2) {
        this.callback = serviceCallback;
        this.context = context2;
    }

    @Override
    public final Object invoke(Object obj) {
        ResultCallback2 serviceCallback = this.callback;
        Context context2 = this.context;
        ApiResult apiResult = (ApiResult) obj;
        boolean isSuccess = apiResult instanceof ApiResult.ApiSuccess;
        if (isSuccess) {
            try {
                if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                    RequestErrorReporter.reportRequestError(CheckoutApi.buildDefaultQuery(), apiResult, "Shopify", "availableShippingRates", null);
                    // Only the first GraphQL error's message is forwarded. If the errors list is
                    // empty, get(0) throws, and the catch below reports it and calls
                    // onResult(false).
                    serviceCallback.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) apiResult).response.errors.get(0)).message);
                } else {
                    CartSession cartSession = (CartSession) ((ShopInfoData) ((ApiResult.ApiSuccess) apiResult).response.data).getNode();
                    // The null checks stop at the first missing level. For example, a node that
                    // has a rates object but a null rate list is treated the same as a node with
                    // no rates.
                    if (cartSession == null || cartSession.getAvailableShippingRates() == null || cartSession.getAvailableShippingRates().getShippingRates() == null || cartSession.getAvailableShippingRates().getShippingRates().isEmpty()) {
                        RequestErrorReporter.reportRequestError(CheckoutApi.buildDefaultQuery(), apiResult, "Shopify", "availableShippingRates", null);
                        serviceCallback.onResult(false, context2.getString(R.string.application_alert_message_checkout_no_shipping));
                    } else {
                        serviceCallback.onResult(true, cartSession.getAvailableShippingRates().getShippingRates());
                    }
                }
            } catch (Exception unused) {
                RequestErrorReporter.reportRequestError(CheckoutApi.buildDefaultQuery(), apiResult, "Shopify", "availableShippingRates", null);
                serviceCallback.onResult(false);
            }
        } else {
            RequestErrorReporter.reportRequestError(CheckoutApi.buildDefaultQuery(), apiResult, "Shopify", "availableShippingRates", null);
            serviceCallback.onResult(false, ((ApiResult.ApiFailure) apiResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
