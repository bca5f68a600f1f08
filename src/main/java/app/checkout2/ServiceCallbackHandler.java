/*
 * Turns the answer of a getCustomer query into one callback. A failed request, or a response with
 * GraphQL errors, is reported and gives false with the first message. Otherwise the customer from
 * the response data is passed on.
 */
package app.checkout2;

import graphql.query.GraphQLError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.OrderData;

/**
 * The answer of a customer query (the address book's addresses): true with the customer, else false
 * with the first error's message.
 */
public final class ServiceCallbackHandler implements Function1 {
    public final OrderData.QueryBuilder query;
    public final ResultCallback2 callback;

    public ServiceCallbackHandler(OrderData.QueryBuilder query, ResultCallback2 callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResult result = (ApiResult) obj;
        if (!(result instanceof ApiResult.ApiSuccess)) {
            RequestErrorReporter.reportRequestError(query, result, "Shopify", "getCustomer", null);
            callback.onResult(false, ((ApiResult.ApiFailure) result).error.getMessage());
        } else if (((ApiResult.ApiSuccess) result).response.hasErrors) {
            RequestErrorReporter.reportRequestError(query, result, "Shopify", "getCustomer", null);
            callback.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) result).response.errors.get(0)).message);
        } else {
            OrderData.ShopInfoData data = (OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data;
            // The success flag follows whether a customer is present, so a response with no
            // customer gives false with null as the result.
            callback.onResult(data.getCustomer() != null, data.getCustomer());
        }
        return Unit.INSTANCE;
    }
}
