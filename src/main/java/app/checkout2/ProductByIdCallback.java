package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import app.dialog.FlagCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.OrderData;

/**
 * The answer to the query of one product by id, handed to ProductByIdTask on the main thread.
 */
public final class ProductByIdCallback implements Function1 {
    public final OrderData.QueryBuilder query;
    public final FlagCallback callback;

    public ProductByIdCallback(OrderData.QueryBuilder query, FlagCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        new Handler(Looper.getMainLooper()).post(new ProductByIdTask((ApiResult) result, query, callback));
        return Unit.INSTANCE;
    }
}
