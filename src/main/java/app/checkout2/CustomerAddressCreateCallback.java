/*
 * Handles the result of a customerAddressCreate mutation and reports it to a ResultCallback2. A
 * failed request, GraphQL errors or a non-empty customerUserErrors list each lead to an error
 * report and false with the first message found. Otherwise the created address goes to the
 * callback with true and then to the event tracker. Any exception while reading a successful
 * response is caught, reported and answered with false and no message.
 */
package app.checkout2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.ApiResult;
import storefront.OrderData;

import app.dialog.EventTracker;

import graphql.query.GraphQLError;

public final class CustomerAddressCreateCallback implements Function1 {

    public final OrderData.ApiRequest request;

    public final ResultCallback2 callback;

    public CustomerAddressCreateCallback(OrderData.ApiRequest apiRequest, ResultCallback2 serviceCallback) {
        this.request = apiRequest;
        this.callback = serviceCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = "customerAddressCreate";
        String str2 = "Shopify";
        ApiResult apiResult = (ApiResult) obj;
        OrderData.ApiRequest apiRequest = this.request;
        ResultCallback2 serviceCallback = this.callback;
        boolean isSuccess = apiResult instanceof ApiResult.ApiSuccess;
        if (isSuccess) {
            try {
                if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                    RequestErrorReporter.reportRequestError(apiRequest, apiResult, str2, str, null);
                    // An empty errors list throws here, and the catch turns that into a plain
                    // false.
                    serviceCallback.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) apiResult).response.errors.get(0)).message);
                } else if (!((List) ((OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getCustomerAddressCreate().getValue("customerUserErrors")).isEmpty()) {
                    RequestErrorReporter.reportRequestError(apiRequest, apiResult, str2, str, null);
                    serviceCallback.onResult(false, ((OrderData.UserError) ((List) ((OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getCustomerAddressCreate().getValue("customerUserErrors")).get(0)).getMessage());
                } else {
                    // The address is read from the response again for tracking, after the callback
                    // has already been told of success.
                    serviceCallback.onResult(true, (OrderData.CustomerInfo) ((OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getCustomerAddressCreate().getValue("customerAddress"));
                    EventTracker.getInstance().trackAddressCreatedKlaviyo((OrderData.CustomerInfo) ((OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getCustomerAddressCreate().getValue("customerAddress"));
                }
            } catch (Exception unused) {
                RequestErrorReporter.reportRequestError(apiRequest, apiResult, str2, str, null);
                serviceCallback.onResult(false);
            }
        } else {
            RequestErrorReporter.reportRequestError(apiRequest, apiResult, str2, str, null);
            // Any non-success result is cast to ApiFailure, so it is the only other variant this
            // handles.
            serviceCallback.onResult(false, ((ApiResult.ApiFailure) apiResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
