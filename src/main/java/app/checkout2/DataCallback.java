/*
 * Reads a customerAddressDelete answer. The payload and its customerUserErrors are pulled out
 * first, and the branches then check transport failure, GraphQL errors and user errors in that
 * order. Each of these reports under "mutation" before answering false.
 */
package app.checkout2;

import java.util.List;

import graphql.query.GraphQLError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.OrderData;

/**
 * The answer of a mutation whose payload the app doesn't keep (an address deleted): the callback
 * hears whether it went through, or the first error's or customer user error's message.
 */
public final class DataCallback implements Function1 {
    public final OrderData.ApiRequest request;
    public final ResultCallback2 callback;

    public DataCallback(OrderData.ApiRequest request, ResultCallback2 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResult result = (ApiResult) obj;
        // The payload is read before the checks, so the instanceof and null-data tests turn a
        // failed or empty answer into a null payload instead of a failed cast.
        OrderData.CheckoutPayload payload = result instanceof ApiResult.ApiSuccess && ((ApiResult.ApiSuccess) result).response.data != null
                ? (OrderData.CheckoutPayload) ((OrderData.MutationData) ((ApiResult.ApiSuccess) result).response.data).getValue("customerAddressDelete") : null;
        List errors = payload == null ? null : (List) payload.getValue("customerUserErrors");
        if (!(result instanceof ApiResult.ApiSuccess)) {
            RequestErrorReporter.reportRequestError(request, result, "Shopify", "mutation", null);
            callback.onResult(false, ((ApiResult.ApiFailure) result).error.getMessage());
        } else if (((ApiResult.ApiSuccess) result).response.hasErrors) {
            RequestErrorReporter.reportRequestError(request, result, "Shopify", "mutation", null);
            callback.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) result).response.errors.get(0)).message);
        } else if (errors != null && !errors.isEmpty()) {
            RequestErrorReporter.reportRequestError(request, result, "Shopify", "mutation", null);
            callback.onResult(false, ((OrderData.UserError) errors.get(0)).getMessage());
        } else {
            callback.onResult(true);
        }
        return Unit.INSTANCE;
    }
}
