/*
 * Kotlin callback that passes an ApiResult to the main Looper inside a runnable picked by mode, so
 * that the runnable's work runs on the UI thread.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import storefront.ApiResult;
import storefront.OrderData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 treats target as a ResultCallback2 and posts PagesSaveRunnable. Any other mode treats
 * target as AppStartup and posts GetCurrencyRunnable.
 */
public final
class HandlerPoster implements Function1 {
    public final Object target;
    public final OrderData.QueryBuilder request;
    // Selects which runnable gets posted
    public final
    int mode;

    public
    HandlerPoster(final Object target, final OrderData.QueryBuilder request, final int mode) {
        this.mode = mode;
        this.target = target;
        this.request = request;
    }

    @Override
    public final
    Object invoke(final Object o) {
        switch (this.mode) {
            case 0: {
                // PagesSaveRunnable gets the stored query builder and is given its own mode 1.
                new Handler(Looper.getMainLooper()).post(new app.callbacks.PagesSaveRunnable((ApiResult)o, (ResultCallback2)this.target, this.request, 1));
                return Unit.INSTANCE;
            }
            default: {
                final AppStartup appStartup = (AppStartup)this.target;
                final OrderData.QueryBuilder request = this.request;
                final ApiResult result = (ApiResult)o;
                // A null AppStartup throws NullPointerException here on the calling thread, before
                // anything is posted.
                Objects.requireNonNull(appStartup);
                new Handler(Looper.getMainLooper()).post(new GetCurrencyRunnable(appStartup, result, request));
                return Unit.INSTANCE;
            }
        }
    }
}
