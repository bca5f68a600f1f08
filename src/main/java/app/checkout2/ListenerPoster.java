/*
 * Kotlin callback that posts an ApiResult, the stored listener and the request to the main Looper.
 * Mode 0 wraps them in a ResultDispatchRunnable and any other mode wraps them in a
 * ShopifyQueryTask, and both runnables get their own mode 1.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import app.tasks.ResultDispatchRunnable;
import storefront.ApiResult;
import storefront.OrderData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final
class ListenerPoster implements Function1 {
    public final ResultCallback2 listener;
    public final OrderData.ApiRequest request;
    // Selects which runnable gets posted
    public final
    int mode;

    public
    ListenerPoster(final ResultCallback2 listener, final OrderData.ApiRequest request, final int mode) {
        this.mode = mode;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final
    Object invoke(final Object o) {
        switch (this.mode) {
            case 0: {
                new Handler(Looper.getMainLooper()).post(new ResultDispatchRunnable((ApiResult)o, this.listener, this.request, 1));
                return Unit.INSTANCE;
            }
            default: {
                // ShopifyQueryTask gets mode 1 here, while CartPostHandler gives it mode 0.
                new Handler(Looper.getMainLooper()).post(new ShopifyQueryTask((ApiResult)o, this.listener, this.request, 1));
                return Unit.INSTANCE;
            }
        }
    }
}
