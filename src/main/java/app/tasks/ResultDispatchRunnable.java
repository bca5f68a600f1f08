/*
 * Turns the result of a customerAccessTokenRenew mutation into a yes or no for the callback,
 * reporting a failure first.
 */
package app.tasks;

import java.util.List;

import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;
import storefront.ApiResult;
import storefront.OrderData;

/**
 * Tells the callback whether the customer access token renewal went through: true only for an
 * answer without errors and without user errors.
 */
public final class ResultDispatchRunnable implements Runnable {
    public final ApiResult result;
    public final ResultCallback2 callback;
    public final OrderData.ApiRequest request;
    public final int mode;

    public ResultDispatchRunnable(ApiResult result, ResultCallback2 callback, OrderData.ApiRequest request, int mode) {
        this.result = result;
        this.callback = callback;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Only a success whose response has no errors is read further; every other result falls
        // through to the report.
        if (result instanceof ApiResult.ApiSuccess && !((ApiResult.ApiSuccess) result).response.hasErrors) {
            OrderData.MutationData data = (OrderData.MutationData) ((ApiResult.ApiSuccess) result).response.data;
            OrderData.CheckoutPayload payload = data == null ? null : (OrderData.CheckoutPayload) data.getValue("customerAccessTokenRenew");
            List errors = payload == null ? null : payload.getUserErrors();
            // A missing payload counts as failure, while a null or empty user-error list counts as
            // success.
            if (payload != null && (errors == null || errors.isEmpty())) {
                callback.onResult(true);
                return;
            }
        }
        // Reported before the callback hears false, with the request and raw result, labelled as a
        // Shopify customerAccessTokenRenew call.
        RequestErrorReporter.reportRequestError(request, result, "Shopify", "customerAccessTokenRenew", null);
        callback.onResult(false);
    }
}
