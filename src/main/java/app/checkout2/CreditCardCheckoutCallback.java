/*
 * Turns the result of a complete-checkout-with-credit-card mutation into a single call on the
 * stored ResultCallback2. A transport failure, GraphQL errors or a non-empty checkoutUserErrors
 * list each lead to a report through RequestErrorReporter and a false result carrying the first
 * error message. Only a response free of both error kinds yields true with the payment object. The
 * request text for each report is rebuilt from the stored input and checkout with
 * CheckoutApi.createRequest.
 */
package app.checkout2;

import java.util.List;

import graphql.query.GraphQLError;
import graphql.query.StringValue;
import storefront.ApiResult;
import storefront.OrderData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final
class CreditCardCheckoutCallback implements Function1 {
    public final ResultCallback2 callback;
    public final OrderData.CheckoutInput checkout;
    public final StringValue input;

    public
    CreditCardCheckoutCallback(final StringValue input, final OrderData.CheckoutInput checkout, final ResultCallback2 callback) {
        this.input = input;
        this.checkout = checkout;
        this.callback = callback;
    }

    @Override
    public final
    Object invoke(final Object o) {
        final StringValue input = this.input;
        final OrderData.CheckoutInput checkout = this.checkout;
        final ResultCallback2 serviceCallback = this.callback;
        final ApiResult result = (ApiResult)o;
        if (result instanceof ApiResult.ApiSuccess) {
            final ApiResult.ApiSuccess apiSuccess = (ApiResult.ApiSuccess)result;
            // GraphQL errors are checked first, and only the first error's message is passed on,
            // so errors must hold at least one entry whenever hasErrors is true.
            if (apiSuccess.response.hasErrors) {
                RequestErrorReporter.reportRequestError(CheckoutApi.createRequest(input, checkout), result, "Shopify", "checkOutCompleteWithCreditCard", null);
                serviceCallback.onResult(false, ((GraphQLError)apiSuccess.response.errors.get(0)).message);
            }
            else if (!((List)((OrderData.MutationData)apiSuccess.response.data).getCheckoutCompleteWithCreditCardV2().getValue("checkoutUserErrors")).isEmpty()) {
                RequestErrorReporter.reportRequestError(CheckoutApi.createRequest(input, checkout), result, "Shopify", "checkOutCompleteWithCreditCard", null);
                serviceCallback.onResult(false, ((OrderData.UserError)((List)((OrderData.MutationData)((ApiResult.ApiSuccess)result).response.data).getCheckoutCompleteWithCreditCardV2().getValue("checkoutUserErrors")).get(0)).getMessage());
            }
            else {
                // On success the payment value from the mutation payload is the single extra
                // value.
                serviceCallback.onResult(true, (OrderData.PaymentData)((OrderData.MutationData)((ApiResult.ApiSuccess)result).response.data).getCheckoutCompleteWithCreditCardV2().getValue("payment"));
            }
        }
        else {
            // Any result that is not ApiSuccess is cast to ApiFailure, so the cast throws for any
            // other kind of result.
            RequestErrorReporter.reportRequestError(CheckoutApi.createRequest(input, checkout), result, "Shopify", "checkOutCompleteWithCreditCard", null);
            serviceCallback.onResult(false, ((ApiResult.ApiFailure)result).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
