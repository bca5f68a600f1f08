package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import app.dialog.FlagCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.OrderData;

/**
 * The answer to one chunk of a products-by-ids load, handed to ProductsByIdsRunnable on the main
 * thread with the counter the chunks share.
 */
public final class ProductChunkCallback implements Function1 {
    public final OrderData.QueryBuilder query;
    public final AtomicInteger finishedChunks;
    public final int chunkCount;
    public final FlagCallback callback;

    public ProductChunkCallback(OrderData.QueryBuilder query, AtomicInteger finishedChunks, int chunkCount,
            FlagCallback callback) {
        this.query = query;
        this.finishedChunks = finishedChunks;
        this.chunkCount = chunkCount;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        new Handler(Looper.getMainLooper()).post(
                new ProductsByIdsRunnable((ApiResult) result, query, finishedChunks, chunkCount, callback));
        return Unit.INSTANCE;
    }
}
