/*
 * Turns the customerAddressUpdate answer into one callback call. It checks in order for a
 * transport failure, then GraphQL errors, then the payload's customer user errors. Only when all
 * three are clear does the callback get true with the address, and every failing branch reports
 * before calling back.
 */
package app.checkout2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.ApiResult;
import storefront.OrderData;

import graphql.query.GraphQLError;

/**
 * The customerAddressUpdate answer: the callback gets the saved address, or the first error's
 * message; each failure is reported under "Shopify" / "customerAddressUpdate" first.
 */
public final class CustomerAddressUpdateHandler implements Function1 {
    public final OrderData.ApiRequest request;
    public final ResultCallback2 callback;

    public CustomerAddressUpdateHandler(OrderData.ApiRequest request, ResultCallback2 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResult apiResult = (ApiResult) obj;
        // Anything not a success is treated as a failure and cast to ApiFailure for its error
        // message.
        if (!(apiResult instanceof ApiResult.ApiSuccess)) {
            RequestErrorReporter.reportRequestError(request, apiResult, "Shopify", "customerAddressUpdate", null);
            callback.onResult(false, ((ApiResult.ApiFailure) apiResult).error.getMessage());
            return Unit.INSTANCE;
        }
        // Any exception from the casts and lookups below, such as a missing payload, is caught,
        // reported, and answered with false and no message.
        try {
            ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) apiResult;
            if (success.response.hasErrors) {
                RequestErrorReporter.reportRequestError(request, apiResult, "Shopify", "customerAddressUpdate", null);
                callback.onResult(false, ((GraphQLError) success.response.errors.get(0)).message);
                return Unit.INSTANCE;
            }
            OrderData.CheckoutPayload payload = (OrderData.CheckoutPayload) ((OrderData.MutationData) success.response.data).getValue("customerAddressUpdate");
            List errors = (List) payload.getValue("customerUserErrors");
            // A null or empty customerUserErrors list both count as no user errors.
            if (errors != null && !errors.isEmpty()) {
                RequestErrorReporter.reportRequestError(request, apiResult, "Shopify", "customerAddressUpdate", null);
                callback.onResult(false, ((OrderData.UserError) errors.get(0)).getMessage());
            } else {
                // The address goes to the callback as the payload's customerAddress value, uncast.
                callback.onResult(true, payload.getValue("customerAddress"));
            }
        } catch (Exception e) {
            RequestErrorReporter.reportRequestError(request, apiResult, "Shopify", "customerAddressUpdate", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
