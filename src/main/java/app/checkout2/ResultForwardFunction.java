/*
 * Forwards a request result to the main thread by posting an ActionRunnable with the result, the
 * original request, the callback and mode 1. The result is not inspected here, and invoke always
 * returns Unit.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.ActionRunnable;
import storefront.ApiResult;
import storefront.OrderData.ApiRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultForwardFunction implements Function1 {
    public final ResultCallback2 callback;
    public final ApiRequest requestContext;

    public ResultForwardFunction(ApiRequest apiRequest, ResultCallback2 resultCallback) {
        this.requestContext = apiRequest;
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiRequest apiRequest = this.requestContext;
        ResultCallback2 resultCallback = this.callback;
        ApiResult apiResult = (ApiResult) obj;
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(apiResult, apiRequest, resultCallback, 1));
        return Unit.INSTANCE;
    }
}
