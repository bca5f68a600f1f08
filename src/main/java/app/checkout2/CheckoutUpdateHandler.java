/*
 * Handles the result of one of two checkout mutations, chosen by mode: 0 handles a shipping-lines
 * update and any other value handles an email-address update. Both branches follow the same
 * ladder. A transport failure, GraphQL errors, checkout user errors or an exception while
 * unpacking each report the request and call back with false. A clean response stores the returned
 * checkout on the application instance and calls back with true. Each branch returns Unit so the
 * object fits where a Kotlin Function1 is expected.
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import java.util.List;

import storefront.ApiResult;
import storefront.OrderData;
import graphql.query.GraphQLError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutUpdateHandler implements Function1 {

    /**
     * Selects the branch in invoke: 0 means shipping lines, and every other value takes the email
     * branch, so 1 and -1 behave the same.
     */
    public final /* synthetic */ int mode;
    public final /* synthetic */ OrderData.ApiRequest mutation;
    public final /* synthetic */ ResultCallback2 callback;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                OrderData.ApiRequest mutation = this.mutation;
                ResultCallback2 callback = this.callback;
                ApiResult response = (ApiResult) obj;
                // A result that is not ApiSuccess goes to the else branch, where it is cast to
                // ApiFailure and its error message is forwarded.
                if (response instanceof ApiResult.ApiSuccess) {
                    try {
                        // GraphQL-level errors are checked first and only the first error's
                        // message reaches the callback. An empty errors list throws inside the
                        // try, so the catch reports again and calls back without a message.
                        if (((ApiResult.ApiSuccess) response).response.hasErrors) {
                            RequestErrorReporter.reportRequestError(mutation, response, "Shopify", "updateShippingLines", null);
                            callback.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) response).response.errors.get(0)).message);
                        } else if (((List) ((OrderData.MutationData) ((ApiResult.ApiSuccess) response).response.data).getShippingLinesPayload().getValue("checkoutUserErrors")).isEmpty()) {
                            // The shipping branch reads the checkout by field name and checks it
                            // for null before storing it; the email branch reads it through
                            // getCheckout with no such check.
                            OrderData.CartSession cartSelection = (OrderData.CartSession) ((OrderData.MutationData) ((ApiResult.ApiSuccess) response).response.data).getShippingLinesPayload().getValue("checkout");
                            if (cartSelection != null) {
                                // The new checkout replaces the application-wide one before the
                                // callback fires, so code run from onResult already sees the
                                // updated checkout.
                                BelritoApplication.instance.setCheckout(cartSelection);
                                callback.onResult(true);
                            } else {
                                // A missing checkout counts as failure with an empty message, and
                                // here the report is made after the callback rather than before
                                // it.
                                callback.onResult(false, "");
                                RequestErrorReporter.reportRequestError(mutation, response, "Shopify", "updateShippingLines", null);
                            }
                        } else {
                            RequestErrorReporter.reportRequestError(mutation, response, "Shopify", "updateShippingLines", null);
                            // Only the first user error's message is passed back, even when
                            // several are returned.
                            callback.onResult(false, ((OrderData.UserError) ((List) ((OrderData.MutationData) ((ApiResult.ApiSuccess) response).response.data).getShippingLinesPayload().getValue("checkoutUserErrors")).get(0)).getMessage());
                        }
                    } catch (Exception e) {
                        // Any exception while unpacking the response, such as a failed cast or a
                        // missing field, ends as false without a message.
                        RequestErrorReporter.reportRequestError(mutation, response, "Shopify", "updateShippingLines", null);
                        callback.onResult(false);
                    }
                } else {
                    RequestErrorReporter.reportRequestError(mutation, response, "Shopify", "updateShippingLines", null);
                    callback.onResult(false, ((ApiResult.ApiFailure) response).error.getMessage());
                }
                return Unit.INSTANCE;
            }
            default: {
                OrderData.ApiRequest mutation = this.mutation;
                ResultCallback2 callback = this.callback;
                ApiResult response = (ApiResult) obj;
                if (response instanceof ApiResult.ApiSuccess) {
                    try {
                        if (((ApiResult.ApiSuccess) response).response.hasErrors) {
                            RequestErrorReporter.reportRequestError(mutation, response, "Shopify", "updateCheckoutEmailAddress", null);
                            callback.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) response).response.errors.get(0)).message);
                        } else if (((List) ((OrderData.MutationData) ((ApiResult.ApiSuccess) response).response.data).getEmailPayload().getValue("checkoutUserErrors")).isEmpty()) {
                            BelritoApplication.instance.setCheckout(((OrderData.MutationData) ((ApiResult.ApiSuccess) response).response.data).getEmailPayload().getCheckout());
                            callback.onResult(true);
                        } else {
                            RequestErrorReporter.reportRequestError(mutation, response, "Shopify", "updateCheckoutEmailAddress", null);
                            callback.onResult(false, ((OrderData.UserError) ((List) ((OrderData.MutationData) ((ApiResult.ApiSuccess) response).response.data).getEmailPayload().getValue("checkoutUserErrors")).get(0)).getMessage());
                        }
                    } catch (Exception e) {
                        RequestErrorReporter.reportRequestError(mutation, response, "Shopify", "updateCheckoutEmailAddress", null);
                        callback.onResult(false);
                    }
                } else {
                    RequestErrorReporter.reportRequestError(mutation, response, "Shopify", "updateCheckoutEmailAddress", null);
                    callback.onResult(false, ((ApiResult.ApiFailure) response).error.getMessage());
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The int is the mode: 0 selects the shipping-lines update and anything else selects the email
     * update.
     */
    public CheckoutUpdateHandler(OrderData.ApiRequest mutation, ResultCallback2 callback, int i) {
        this.mode = i;
        this.mutation = mutation;
        this.callback = callback;
    }
}
