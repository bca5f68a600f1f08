/*
 * Turns the result of a customerDefaultAddressUpdate request into exactly one callback: false with
 * an error message, or true with the payload's customer. Failures are checked in order: first a
 * failed request, then GraphQL errors in the response, then a missing payload or customer user
 * errors. Each failure is reported with the request before the callback hears it.
 */
package app.checkout2;

import java.util.List;

import graphql.query.GraphQLError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.OrderData;

/**
 * The default-address update's result: true when the customer took the address, else false with
 * the first error or customer user error.
 */
public final class RecoverQueryHandler implements Function1 {
    public final OrderData.ApiRequest request;
    public final ResultCallback2 callback;

    public RecoverQueryHandler(OrderData.ApiRequest request, ResultCallback2 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResult result = (ApiResult) obj;
        // Any result that is not an ApiSuccess is cast to ApiFailure, and that failure's error
        // message is passed on.
        if (!(result instanceof ApiResult.ApiSuccess)) {
            RequestErrorReporter.reportRequestError(request, result, "Shopify", "customerDefaultAddressUpdate", null);
            callback.onResult(false, ((ApiResult.ApiFailure) result).error.getMessage());
            return Unit.INSTANCE;
        }
        ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
        // A response that arrives but carries GraphQL errors passes on only the first error's
        // message.
        if (success.response.hasErrors) {
            RequestErrorReporter.reportRequestError(request, result, "Shopify", "customerDefaultAddressUpdate", null);
            callback.onResult(false, ((GraphQLError) success.response.errors.get(0)).message);
            return Unit.INSTANCE;
        }
        // The data or the payload may be absent. A null at either level leaves payload null, which
        // is handled as a failure below.
        OrderData.CheckoutPayload payload = success.response.data == null ? null
                : (OrderData.CheckoutPayload) ((OrderData.MutationData) success.response.data).getValue("customerDefaultAddressUpdate");
        List errors = payload == null ? null : (List) payload.getValue("customerUserErrors");
        if (payload == null || (errors != null && !errors.isEmpty())) {
            RequestErrorReporter.reportRequestError(request, result, "Shopify", "customerDefaultAddressUpdate", null);
            // With no user errors the message is the empty string. For example, a response whose
            // data is null reports false with "".
            callback.onResult(false, errors != null && !errors.isEmpty() ? ((OrderData.UserError) errors.get(0)).getMessage() : "");
        } else {
            callback.onResult(true, payload.getValue("customer"));
        }
        return Unit.INSTANCE;
    }
}
