/*
 * Defers work until run is called, then picks its path by type. Type 0 does nothing. Any other
 * type treats its three objects as an API result, the query that produced it and a flag callback.
 * Failures are reported and answered with false at once. Successes convert each product node into
 * a Product and save the list, and the saver reports back through a MainThreadDispatcher wrapping
 * the callback.
 */
package app.playback;

import com.google.android.exoplayer2.Player;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Objects;

import app.checkout2.AppStartup;
import app.checkout2.MainThreadDispatcher;
import app.checkout2.RequestErrorReporter;
import app.dialog.AppSettings;
import app.dialog.FlagCallback;
import util.ShopifyModelConverter;
import app.model.Product;
import storefront.OrderData;
import storefront.ApiResult;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The objects come first and the type last; their meaning depends on the type.
     */
    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Updated the media period queue of ExoPlayer's analytics collector; ExoPlayer 2.19
                // keeps that tracker and the queue private to DefaultAnalyticsCollector.
                return;
            // Every nonzero type takes this path.
            default:
                ApiResult apiResult = (ApiResult) this.first;
                OrderData.QueryBuilder queryBuilder = (OrderData.QueryBuilder) this.second;
                FlagCallback flagCallback = (FlagCallback) this.third;
                if (apiResult instanceof ApiResult.ApiSuccess) {
                    ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) apiResult;
                    // A success whose a.a flag is set is still reported as an error unless
                    // isAccessDenied holds for it.
                    if (success.response.hasErrors && !AppStartup.isAccessDenied(apiResult)) {
                        RequestErrorReporter.reportRequestError(queryBuilder, apiResult, "Shopify", "getShopifyProductsByIds", null);
                        // Failure paths call the callback directly on this runnable's thread,
                        // unlike the success path.
                        flagCallback.onResult(false);
                    } else {
                        ArrayList arrayList = new ArrayList();
                        // Each non-null node is cast to ProductNode, so any other node type throws
                        // ClassCastException. Example: nodes [p1, null, p2], where p2 converts to
                        // null, save only p1's Product.
                        for (OrderData.Node item : ((OrderData.ShopInfoData) success.response.data).getNodes()) {
                            if (item != null) {
                                Product product = ShopifyModelConverter.toProduct((OrderData.ProductNode) item);
                                if (product != null) {
                                    arrayList.add(product);
                                }
                            }
                        }
                        io.realm.Realm.getDefaultInstance().close();
                        // The callback is not called here; it gets its result through the
                        // MainThreadDispatcher passed to the saver.
                        AppSettings.saveProducts(arrayList, new MainThreadDispatcher(flagCallback));
                    }
                } else {
                    RequestErrorReporter.reportRequestError(queryBuilder, apiResult, "Shopify", "getShopifyProductsByIds", null);
                    flagCallback.onResult(false);
                }
                return;
        }
    }
}
