/*
 * Moves an API result onto the main thread. invoke posts a TaskRunnable holding the result, the
 * query, the callback and 1 as its last argument, then returns Unit at once, so the callback runs
 * later.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.ApiResult;
import storefront.OrderData;

import app.dialog.FlagCallback;

import app.playback.TaskRunnable;

public final class MainThreadResultCallback implements Function1 {

    public final OrderData.QueryBuilder query;

    public final FlagCallback callback;

    public MainThreadResultCallback(OrderData.QueryBuilder rootQuery, FlagCallback resultCallback) {
        this.query = rootQuery;
        this.callback = resultCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable((ApiResult) obj, this.query, this.callback, 1));
        return Unit.INSTANCE;
    }
}
