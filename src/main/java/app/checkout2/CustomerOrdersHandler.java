/*
 * Turns the result of a customer-orders query into a callback. A success without GraphQL errors
 * passes the customer's orders connection with true. A transport failure, GraphQL errors or an
 * exception while unpacking each report the query and pass false, with a message where one is
 * available.
 */
package app.checkout2;

import storefront.ApiResult;
import storefront.OrderData;
import graphql.query.GraphQLError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomerOrdersHandler implements Function1 {

    public final /* synthetic */ OrderData.QueryBuilder query;
    public final /* synthetic */ ResultCallback2 callback;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        OrderData.QueryBuilder query = this.query;
        ResultCallback2 callback = this.callback;
        ApiResult response = (ApiResult) obj;

        if (response instanceof ApiResult.ApiSuccess) {
            try {
                if (((ApiResult.ApiSuccess) response).response.hasErrors) {
                    RequestErrorReporter.reportRequestError(query, response, "Shopify", "getCustomerOrders", null);
                    // Only the first GraphQL error message is forwarded; an empty errors list
                    // throws and ends in the catch below.
                    callback.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) response).response.errors.get(0)).message);
                } else {
                    OrderData.ShopInfoData data = (OrderData.ShopInfoData) ((ApiResult.ApiSuccess) response).response.data;
                    // Orders are read from the customer by field name; a null customer throws
                    // NullPointerException and is caught, giving false with no message.
                    callback.onResult(true, (OrderData.OrderResponse) data.getCustomer().getValue("orders"));
                }
            } catch (Exception e) {
                RequestErrorReporter.reportRequestError(query, response, "Shopify", "getCustomerOrders", null);
                callback.onResult(false);
            }
        } else {
            RequestErrorReporter.reportRequestError(query, response, "Shopify", "getCustomerOrders", null);
            // Non-success results are cast to ApiFailure so that the transport error's message can
            // be forwarded.
            callback.onResult(false, ((ApiResult.ApiFailure) response).error.getMessage());
        }
        return Unit.INSTANCE;
    }

    public CustomerOrdersHandler(OrderData.QueryBuilder query, ResultCallback2 callback) {
        this.query = query;
        this.callback = callback;
    }
}
