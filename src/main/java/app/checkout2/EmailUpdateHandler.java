/*
 * Handles the checkoutCustomerAssociateV2 answer. A failed request, GraphQL errors, or a payload
 * without a checkout each report under that mutation's name and answer false with a message.
 * Otherwise the returned checkout replaces the app's and the callback gets true.
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import java.util.List;

import graphql.query.GraphQLError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.OrderData;

/**
 * The result of taking up a saved checkout for the signed-in customer (checkoutCustomerAssociateV2):
 * the checkout becomes the app's and the callback gets true; else false with the first error.
 */
public final class EmailUpdateHandler implements Function1 {
    public final OrderData.ApiRequest request;
    public final ResultCallback2 callback;

    public EmailUpdateHandler(OrderData.ApiRequest request, ResultCallback2 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResult result = (ApiResult) obj;
        if (!(result instanceof ApiResult.ApiSuccess)) {
            RequestErrorReporter.reportRequestError(request, result, "Shopify", "checkoutCustomerAssociateV2", null);
            callback.onResult(false, ((ApiResult.ApiFailure) result).error.getMessage());
            return Unit.INSTANCE;
        }
        ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
        // Null data leaves the payload null, which the branch below handles as no checkout.
        OrderData.CheckoutPayload payload = success.response.data == null ? null
                : ((OrderData.MutationData) success.response.data).getCustomerAssociation();
        if (success.response.hasErrors) {
            RequestErrorReporter.reportRequestError(request, result, "Shopify", "checkoutCustomerAssociateV2", null);
            callback.onResult(false, ((GraphQLError) success.response.errors.get(0)).message);
        } else if (payload == null || payload.getCheckout() == null) {
            List<OrderData.UserError> errors = payload == null ? null : payload.getUserErrors();
            RequestErrorReporter.reportRequestError(request, result, "Shopify", "checkoutCustomerAssociateV2", null);
            // The message is the first user error's, or an empty string when there are none, as
            // with a null payload.
            callback.onResult(false, errors != null && !errors.isEmpty() ? errors.get(0).getMessage() : "");
        } else {
            // The checkout is set on the application before the callback runs, so the callback
            // already sees the new checkout.
            BelritoApplication.instance.setCheckout(payload.getCheckout());
            callback.onResult(true);
        }
        return Unit.INSTANCE;
    }
}
