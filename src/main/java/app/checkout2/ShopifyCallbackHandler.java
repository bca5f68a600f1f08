/*
 * Serves as one of two Kotlin callbacks, chosen by kind. Kind 0 treats the input as a retry
 * builder, configures it with a retry condition around the target ResultCallback2 and then builds
 * it. Any other kind treats the input as a customer query result and either stores the customer's
 * id, email, names and phone or reports the failure. The target and the input must match the kind,
 * or the casts throw ClassCastException.
 */
package app.checkout2;

import graphql.query.ResponseReader;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.OrderData;
import graph.RetryHandler;
import app.dialog.AppUtils;

public final class ShopifyCallbackHandler implements Function1 {
    public final int kind;
    public final Object target;

    public ShopifyCallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    ResultCallback2 callback = (ResultCallback2) this.target;
                    RetryHandler.Builder builder = (RetryHandler.Builder) o;
                    builder.retryCondition = new RetryCondition(callback);
                    builder.backoffMultiplier = 1.2F;
                    builder.maxCount = 12;
                    builder.build();
                    return Unit.INSTANCE;
                }
            default:
                {
                    OrderData.QueryBuilder query = (OrderData.QueryBuilder) this.target;
                    ApiResult result = (ApiResult) o;
                    if (result instanceof ApiResult.ApiSuccess) {
                        ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
                        ResponseReader data = success.response.data;
                        // Saving needs both response data and a customer; a success without a
                        // customer is reported as an error, just like a failed request.
                        if (data != null && ((OrderData.ShopInfoData) data).getCustomer() != null) {
                            OrderData.ShopDetails shop = ((OrderData.ShopInfoData) success.response.data).getCustomer();
                            // shop.getId() must not be null, since its value field is read
                            // directly.
                            AppUtils.saveCustomerInfo(shop.getId().value, shop.getEmail(), shop.getFirstName(), shop.getLastName(), shop.getPhone());
                        } else {
                            RequestErrorReporter.reportRequestError(query, result, "Shopify", "getAndUpdateCustomerInfo", null);
                        }
                    } else {
                        RequestErrorReporter.reportRequestError(query, result, "Shopify", "getAndUpdateCustomerInfo", null);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
