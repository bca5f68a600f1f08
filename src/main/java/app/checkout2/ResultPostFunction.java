/*
 * Posts each received result to the main thread as a DialogResultTask, together with the stored
 * callback, the request and the fixed value 2. All interpretation of the result is left to that
 * task. The constructor takes the callback before the request.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.DialogResultTask;
import storefront.ApiResult;
import storefront.OrderData.ApiRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultPostFunction implements Function1 {
    public final ResultCallback2 callback;
    public final ApiRequest requestContext;

    public ResultPostFunction(ResultCallback2 serviceCallback, ApiRequest apiRequest) {
        this.callback = serviceCallback;
        this.requestContext = apiRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        ResultCallback2 serviceCallback = this.callback;
        ApiRequest apiRequest = this.requestContext;
        ApiResult apiResult = (ApiResult) obj;
        new Handler(Looper.getMainLooper()).post(new DialogResultTask(apiResult, serviceCallback, apiRequest, 2));
        return Unit.INSTANCE;
    }
}
