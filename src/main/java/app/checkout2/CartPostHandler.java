/*
 * Kotlin callback that takes an ApiResult and posts it to the main Looper inside a
 * ShopifyQueryTask, together with the stored listener and query builder, using mode 0.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import storefront.ApiResult;
import storefront.OrderData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final
class CartPostHandler implements Function1 {
    public final ResultCallback2 listener;
    public final OrderData.QueryBuilder query;

    public
    CartPostHandler(final ResultCallback2 listener, final OrderData.QueryBuilder query) {
        this.listener = listener;
        this.query = query;
    }

    @Override
    public final
    Object invoke(final Object o) {
        new Handler(Looper.getMainLooper()).post(new ShopifyQueryTask((ApiResult)o, this.listener, this.query, 0));
        // Function1 must return an Object, so Unit stands for no value.
        return Unit.INSTANCE;
    }
}
