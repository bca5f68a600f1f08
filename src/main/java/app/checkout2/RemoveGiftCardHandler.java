/*
 * Handles the result of removing a gift card from a checkout. On a clean mutation result with no
 * user errors, it drops the gift card id from the applied cards in AppSettings, stores the
 * returned checkout on the application and reports success. GraphQL errors, user errors, failed
 * requests and any exception are reported and answered with false, carrying the first error's
 * message where one exists.
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.dialog.AppSettings;
import storefront.OrderData;
import storefront.ApiResult;
import graphql.query.StringValue;
import graphql.query.GraphQLError;

public final class RemoveGiftCardHandler
implements Function1 {
    public final OrderData.ApiRequest query;
    public final ResultCallback2 callback;
    public final StringValue giftCardId;

    public RemoveGiftCardHandler(OrderData.ApiRequest query, ResultCallback2 callback, StringValue giftCardId) {
        this.query = query;
        this.callback = callback;
        this.giftCardId = giftCardId;
    }

    @Override
    public final Object invoke(Object object) {
        OrderData.ApiRequest query = this.query;
        ResultCallback2 callback = this.callback;
        StringValue giftCardId = this.giftCardId;
        ApiResult result = (ApiResult) object;
        try {
            if (result instanceof ApiResult.ApiSuccess) {
                if (((ApiResult.ApiSuccess) result).response.hasErrors) {
                    RequestErrorReporter.reportRequestError(query, result, "Shopify", "removeGiftCard", null);
                    // Only the first GraphQL error's message reaches the callback. With two
                    // errors, the second is dropped.
                    callback.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) result).response.errors.get(0)).message);
                } else if (!((List) ((OrderData.MutationData) ((ApiResult.ApiSuccess) result).response.data).getCheckoutGiftCardRemoveV2().getValue("checkoutUserErrors")).isEmpty()) {
                    RequestErrorReporter.reportRequestError(query, result, "Shopify", "removeGiftCard", null);
                    OrderData.UserError error = (OrderData.UserError) ((List) ((OrderData.MutationData) ((ApiResult.ApiSuccess) result).response.data).getCheckoutGiftCardRemoveV2().getValue("checkoutUserErrors")).get(0);
                    callback.onResult(false, error.getMessage());
                } else {
                    // The local gift card record is removed before the checkout is replaced, and
                    // both happen before the success callback.
                    AppSettings.removeAppliedGiftCard(giftCardId.value);
                    BelritoApplication.instance.setCheckout((OrderData.CartSession) ((OrderData.MutationData) ((ApiResult.ApiSuccess) result).response.data).getCheckoutGiftCardRemoveV2().getValue("checkout"));
                    callback.onResult(true);
                }
            } else {
                RequestErrorReporter.reportRequestError(query, result, "Shopify", "removeGiftCard", null);
                callback.onResult(false, ((ApiResult.ApiFailure) result).error.getMessage());
            }
        }
        catch (Exception e) {
            // Any exception thrown in the try block, including one from a missing mutation payload
            // or from the callback itself, ends here. It is reported and answered with false
            // without a message.
            RequestErrorReporter.reportRequestError(query, result, "Shopify", "removeGiftCard", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
