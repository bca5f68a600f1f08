/*
 * Turns the result of a shop query into a callback. Without GraphQL errors it passes the shop
 * object with true. A transport failure, GraphQL errors or an exception while unpacking report the
 * query and pass false, with a message where one is available.
 */
package app.checkout2;

import storefront.ApiResult;
import storefront.OrderData;
import graphql.query.GraphQLError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShippingCountriesHandler implements Function1 {

    public final /* synthetic */ OrderData.QueryBuilder query;
    public final /* synthetic */ ResultCallback2 callback;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        OrderData.QueryBuilder query = this.query;
        ResultCallback2 callback = this.callback;
        ApiResult response = (ApiResult) obj;

        if (response instanceof ApiResult.ApiSuccess) {
            try {
                // Only the first GraphQL error message is passed back; an empty errors list throws
                // and ends in the catch, which calls back without a message.
                if (((ApiResult.ApiSuccess) response).response.hasErrors) {
                    RequestErrorReporter.reportRequestError(query, response, "Shopify", "getShippingCountries", null);
                    callback.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) response).response.errors.get(0)).message);
                } else {
                    // The shop is read by field name, and a null value is still passed through
                    // with true.
                    callback.onResult(true, (OrderData.ShopData) ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) response).response.data).getValue("shop"));
                }
            } catch (Exception e) {
                RequestErrorReporter.reportRequestError(query, response, "Shopify", "getShippingCountries", null);
                callback.onResult(false);
            }
        } else {
            RequestErrorReporter.reportRequestError(query, response, "Shopify", "getShippingCountries", null);
            // Non-success results are cast to ApiFailure so that the transport error's message can
            // be forwarded.
            callback.onResult(false, ((ApiResult.ApiFailure) response).error.getMessage());
        }
        return Unit.INSTANCE;
    }

    public ShippingCountriesHandler(OrderData.QueryBuilder query, ResultCallback2 callback) {
        this.query = query;
        this.callback = callback;
    }
}
