/*
 * Handles the result of the customer-update mutation and reports the outcome to a ResultCallback2.
 * A failure result, top-level GraphQL errors or a non-empty customerUserErrors list is reported
 * through RequestErrorReporter and ends in onResult(false, message). Otherwise the returned
 * customer's id, email, names and phone are saved through AppUtils, and the call ends in
 * onResult(true). An exception thrown inside the success branch is caught, reported and turned
 * into onResult(false) with no message. invoke returns Unit.INSTANCE on every path, as a Kotlin
 * (ApiResult) -> Unit callback needs.
 */
package app.checkout2;

import graphql.query.GraphQLError;
import org.tinylog.Logger;
import storefront.ApiResult;
import storefront.OrderData;
import app.dialog.AppUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CustomerUpdateCallback implements Function1 {
    /**
     * Passed to every error report, so each report carries the request that was sent.
     */
    public final OrderData.ApiRequest request;
    public final ResultCallback2 callback;

    public CustomerUpdateCallback(OrderData.ApiRequest request, ResultCallback2 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        OrderData.ApiRequest req = this.request;
        final ResultCallback2 callback = this.callback;
        ApiResult apiResult = (ApiResult) value;
        // Any result that is not ApiSuccess goes to the else branch, which treats it as
        // ApiFailure.
        if (apiResult instanceof ApiResult.ApiSuccess) {

                try {
                    ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) apiResult;
                    if (success.response.hasErrors) {
                        RequestErrorReporter.reportRequestError(req, apiResult, "Shopify", "updateCustomer", null);

                        // Only the first GraphQL error's message reaches the callback, while the
                        // report above receives the whole result.
                        String error = ((GraphQLError) ((ApiResult.ApiSuccess) apiResult).response.errors.get(0)).message;

                        callback.onResult(false, error);
                    } else if (((ApiResult.ApiSuccess) apiResult).response.data != null) {

                        // customerUserErrors holds the mutation's validation errors, and an empty
                        // list means the update was accepted.
                        if (!((List) ((OrderData.CheckoutPayload) ((OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getValue("customerUpdate")).getValue("customerUserErrors")).isEmpty()) {

                                RequestErrorReporter.reportRequestError(req, apiResult, "Shopify", "updateCustomer", null);

                                callback.onResult(false, ((OrderData.UserError) ((List) ((OrderData.CheckoutPayload) ((OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getValue("customerUpdate")).getValue("customerUserErrors")).get(0)).getMessage());
                            }else{

                            // customerUpdate.customer holds the updated record, and its fields are
                            // saved as returned, with no substitution for null names.
                            OrderData.ShopDetails shopDetails = (OrderData.ShopDetails) ((OrderData.CheckoutPayload) ((OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getValue("customerUpdate")).getValue("customer");
                            AppUtils.saveCustomerInfo(shopDetails.getId().value, shopDetails.getEmail(), shopDetails.getFirstName(), shopDetails.getLastName(), shopDetails.getPhone());

                            Logger.tag("response").info("success");

                            callback.onResult(true);
                        }
                    } else {
                        // A response with neither errors nor data still fails, but without a
                        // message.
                        callback.onResult(false);
                    }
                    return (Unit) Unit.INSTANCE;

                } catch (Exception e) {
                    // Reached when a cast or a lookup on the payload fails, for example a missing
                    // customerUpdate field.
                    RequestErrorReporter.reportRequestError(req, apiResult, "Shopify", "updateCustomer", null);

                    callback.onResult(false);
                    return (Unit) Unit.INSTANCE;
                }

            } else {
                // ApiFailure path: the report is made first, then the failure's exception message
                // goes to the caller.
                RequestErrorReporter.reportRequestError(req, apiResult, "Shopify", "updateCustomer", null);

                ApiResult.ApiFailure failure = (ApiResult.ApiFailure) apiResult;
                String error = (failure.error).getMessage();
                callback.onResult(false, error);
                return (Unit) Unit.INSTANCE;
            }

        }
}
