/*
 * Interprets the response to an apply-discount-code request and reports the outcome to a
 * ResultCallback2. A response counts as applied only when it is a success whose payload has an
 * empty checkoutUserErrors list. In that case the returned checkout becomes the application's
 * current checkout and is passed to the callback. Every other outcome is first reported under the
 * applyDiscountCode label. Error responses and user errors reach the callback on the UI thread
 * through SearchResultTask, while the remaining failures call it directly on the calling thread.
 */
package app.checkout2;

import android.app.Activity;

import com.belrito.BelritoApplication;

import java.util.List;

import app.callback.SearchResultTask;
import storefront.ApiResult;
import storefront.OrderData.ApiRequest;
import storefront.OrderData.CartSession;
import storefront.OrderData.MutationData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DiscountCodeFunction implements Function1 {
    public final Activity activity;
    public final ResultCallback2 callback;
    public final ApiRequest requestContext;

    public DiscountCodeFunction(ApiRequest apiRequest, Activity activity2, ResultCallback2 serviceCallback) {
        this.requestContext = apiRequest;
        this.activity = activity2;
        this.callback = serviceCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiRequest apiRequest = this.requestContext;
        Activity activity2 = this.activity;
        ResultCallback2 serviceCallback = this.callback;
        ApiResult apiResult = (ApiResult) obj;
        boolean isSuccess = apiResult instanceof ApiResult.ApiSuccess;
        if (isSuccess) {
            try {
                // GraphQL errors take precedence over data: when hasErrors is set, the payload is
                // not examined.
                if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                    RequestErrorReporter.reportRequestError(apiRequest, apiResult, "Shopify", "applyDiscountCode", null);
                    activity2.runOnUiThread(new SearchResultTask(serviceCallback, apiResult, 1));
                } else if (((ApiResult.ApiSuccess) apiResult).response.data != null) {
                    // The casts and getValue lookups here throw on an unexpected payload shape,
                    // and the catch below turns that into onResult(false).
                    if (!((List) ((MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getDiscountPayload().getValue("checkoutUserErrors")).isEmpty()) {
                        RequestErrorReporter.reportRequestError(apiRequest, apiResult, "Shopify", "applyDiscountCode", null);
                        activity2.runOnUiThread(new SearchResultTask(serviceCallback, apiResult, 5));
                    } else {
                        CartSession cartSession = (CartSession) ((MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getDiscountPayload().getValue("checkout");
                        // The application-wide checkout is replaced before the callback runs, so
                        // the callback already finds the new checkout there.
                        BelritoApplication.instance.setCheckout(cartSession);
                        serviceCallback.onResult(true, cartSession);
                    }
                } else {
                    RequestErrorReporter.reportRequestError(apiRequest, apiResult, "Shopify", "applyDiscountCode", null);
                    serviceCallback.onResult(false);
                }
            } catch (Exception unused) {
                RequestErrorReporter.reportRequestError(apiRequest, apiResult, "Shopify", "applyDiscountCode", null);
                serviceCallback.onResult(false);
            }
        } else {
            RequestErrorReporter.reportRequestError(apiRequest, apiResult, "Shopify", "applyDiscountCode", null);
            // Only an ApiFailure is expected here, and its error message is passed as the single
            // extra result.
            serviceCallback.onResult(false, ((ApiResult.ApiFailure) apiResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
