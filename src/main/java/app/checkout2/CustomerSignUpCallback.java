/*
 * Handles the result of the sign-up mutation and reports it to a ResultCallback2. A failed request
 * or GraphQL errors lead to an error report and false with the error message. Missing data gives
 * false with an empty string. A returned customer means success: its id goes to the callback with
 * true, then the full customer goes to the sign-up tracker. With no customer, the first
 * customerUserErrors message is passed, or "". Any exception inside the success branch is caught
 * and answered with false and no message.
 */
package app.checkout2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.ApiResult;
import storefront.OrderData;

import app.dialog.EventTracker;

import graphql.query.GraphQLError;

public final class CustomerSignUpCallback implements Function1 {

    public final OrderData.ApiRequest request;

    public final ResultCallback2 callback;

    public CustomerSignUpCallback(OrderData.ApiRequest apiRequest, ResultCallback2 serviceCallback) {
        this.request = apiRequest;
        this.callback = serviceCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ApiResult apiResult = (ApiResult) obj;
        OrderData.ApiRequest mutationBuilder = this.request;
        ResultCallback2 callback = this.callback;
        boolean isSuccess = apiResult instanceof ApiResult.ApiSuccess;
        if (isSuccess) {
            try {
                if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                    RequestErrorReporter.reportRequestError(mutationBuilder, apiResult, "Shopify", "signUpShopify", null);
                    // An empty errors list throws here and ends in the catch instead.
                    callback.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) apiResult).response.errors.get(0)).message);
                } else {
                    OrderData.MutationData mutationResponse = (OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data;
                    if (mutationResponse == null || mutationResponse.dataOrNull() == null) {
                        RequestErrorReporter.reportRequestError(mutationBuilder, apiResult, "Shopify", "signUpShopify", null);
                        callback.onResult(false, "");
                    } else {
                        // Success is decided by the customer field alone; user errors are read
                        // only when it is null.
                        OrderData.ShopDetails customer = (OrderData.ShopDetails) mutationResponse.dataOrNull().getValue("customer");
                        if (customer != null) {
                            // The callback gets just the customer id, while the tracker receives
                            // the whole customer object.
                            callback.onResult(true, customer.getId());
                            EventTracker.getInstance().trackSignUp(customer);
                        } else {
                            RequestErrorReporter.reportRequestError(mutationBuilder, apiResult, "Shopify", "signUpShopify", null);
                            List list = (List) mutationResponse.dataOrNull().getValue("customerUserErrors");
                            // A null or empty list, null first entry or null message all give "".
                            if (list == null || list.isEmpty() || list.get(0) == null || ((OrderData.UserError) list.get(0)).getMessage() == null) {
                                callback.onResult(false, "");
                            } else {
                                callback.onResult(false, ((OrderData.UserError) list.get(0)).getMessage());
                            }
                        }
                    }
                }
            } catch (Exception unused) {
                RequestErrorReporter.reportRequestError(mutationBuilder, apiResult, "Shopify", "signUpShopify", null);
                callback.onResult(false);
            }
        } else {
            RequestErrorReporter.reportRequestError(mutationBuilder, apiResult, "Shopify", "signUpShopify", null);
            // Non-success results are cast to ApiFailure, and its error message is forwarded.
            callback.onResult(false, ((ApiResult.ApiFailure) apiResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
