/*
 * Interprets the response to a line-item update and reports it to a ResultCallback2. A success
 * with neither GraphQL errors nor user errors replaces the application's checkout with the
 * returned one and calls onResult(true). Failures carry a map whose error key is true for GraphQL
 * errors and false for user errors, which also carry a message. Exceptions and ApiFailure results
 * get onResult(false) with no map. Each failure is reported under its own source label, such as
 * "Shopify USER ERROR".
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import storefront.ApiResult;
import storefront.OrderData.ApiRequest;
import storefront.OrderData.CartSession;
import storefront.OrderData.MutationData;
import storefront.OrderData.UserError;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateLineItemsFunction implements Function1 {
    public final ApiRequest requestContext;
    public final ResultCallback2 callback;

    public UpdateLineItemsFunction(ApiRequest apiRequest, ResultCallback2 resultCallback) {
        this.requestContext = apiRequest;
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiRequest apiRequest = this.requestContext;
        ResultCallback2 resultCallback = this.callback;
        ApiResult apiResult = (ApiResult) obj;
        boolean isSuccess = apiResult instanceof ApiResult.ApiSuccess;
        if (isSuccess) {
            try {
                // One map is built per call and is filled only on the two error branches. The
                // success branch does not pass it on.
                HashMap hashMap = new HashMap();
                if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                    hashMap.put("error", Boolean.TRUE);
                    RequestErrorReporter.reportRequestError(apiRequest, apiResult, "Shopify ERROR", "updateLineItems", null);
                    resultCallback.onResult(false, hashMap);
                } else if (!((MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getLineItemsPayload().getUserErrors().isEmpty()) {
                    RequestErrorReporter.reportRequestError(apiRequest, apiResult, "Shopify USER ERROR", "updateLineItems", null);
                    hashMap.put("error", Boolean.FALSE);
                    // The message is the first user error's text, or an empty string when the
                    // payload, the list or the message is null. For example, two user errors give
                    // the first one's message.
                    hashMap.put("message", (((MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getLineItemsPayload() == null || ((MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getLineItemsPayload().getUserErrors() == null || ((MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getLineItemsPayload().getUserErrors().size() <= 0 || ((UserError) ((MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getLineItemsPayload().getUserErrors().get(0)).getMessage() == null) ? "" : ((UserError) ((MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getLineItemsPayload().getUserErrors().get(0)).getMessage());
                    resultCallback.onResult(false, hashMap);
                } else {
                    CartSession cartSession = (CartSession) ((MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getLineItemsPayload().getValue("checkout");
                    BelritoApplication.instance.setCheckout(cartSession);
                    // No extra result is passed here, so the new checkout is available only from
                    // the application instance.
                    resultCallback.onResult(true);
                }
            } catch (Exception unused) {
                RequestErrorReporter.reportRequestError(apiRequest, apiResult, "Shopify TRY CATCH", "updateLineItems", null);
                resultCallback.onResult(false);
            }
        } else {
            RequestErrorReporter.reportRequestError(apiRequest, apiResult, "Shopify", "updateLineItems", null);
            resultCallback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
