/*
 * Handles one batch response of a products-by-ids request, as one of expectedCount batches that
 * share one AtomicInteger. For a usable response, each node is converted to a Product, and the
 * list is saved through AppSettings.saveProducts with a CountdownResultHandler built from the same
 * counter, count and listener. A failed or erroneous batch is reported and counts itself as done.
 * If it is the last batch, it calls the listener with true, so the listener gets true even when
 * batches fail.
 */
package app.checkout2;

import app.dialog.AppSettings;
import app.dialog.FlagCallback;
import util.ShopifyModelConverter;
import app.model.Product;
import storefront.ApiResult;
import storefront.OrderData.ProductNode;
import storefront.OrderData.QueryBuilder;
import storefront.OrderData.Node;
import storefront.OrderData.ShopInfoData;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProductsByIdsRunnable implements Runnable {
    public final AtomicInteger completedCounter;
    public final FlagCallback completionListener;
    public final int expectedCount;
    public final QueryBuilder requestContext;
    public final ApiResult responseData;

    public ProductsByIdsRunnable(ApiResult apiResult, QueryBuilder queryBuilder, AtomicInteger atomicInteger, int i, FlagCallback flagCallback) {
        this.responseData = apiResult;
        this.requestContext = queryBuilder;
        this.completedCounter = atomicInteger;
        this.expectedCount = i;
        this.completionListener = flagCallback;
    }

    @Override
    public final void run() {
        ApiResult apiResult = this.responseData;
        QueryBuilder queryBuilder = this.requestContext;
        AtomicInteger atomicInteger = this.completedCounter;
        int i = this.expectedCount;
        FlagCallback flagCallback = this.completionListener;
        boolean isSuccess = apiResult instanceof ApiResult.ApiSuccess;
        if (isSuccess) {
            ApiResult.ApiSuccess apiSuccess = (ApiResult.ApiSuccess) apiResult;
            if (!apiSuccess.response.hasErrors || AppStartup.isAccessDenied(apiResult)) {
                ArrayList arrayList = new ArrayList();
                // Null nodes and nodes that toProduct maps to null are left out, so the saved list
                // can be shorter than the batch.
                for (Node node : ((ShopInfoData) apiSuccess.response.data).getNodes()) {
                    if (node != null) {
                        Product product = ShopifyModelConverter.toProduct((ProductNode) node);
                        if (product != null) {
                            arrayList.add(product);
                        }
                    }
                }
                io.realm.Realm.getDefaultInstance().close();
                AppSettings.saveProducts(arrayList, new CountdownResultHandler(atomicInteger, i, flagCallback));
            } else {
                RequestErrorReporter.reportRequestError(queryBuilder, apiResult, "Shopify", "getShopifyProductsByIds", null);
                // Worked example: with expectedCount 3 and two batches already counted, this
                // increment makes the counter 3. The check below then equals i and the listener is
                // called.
                atomicInteger.getAndIncrement();
                if (atomicInteger.get() == i) {
                    flagCallback.onResult(true);
                }
            }
        } else {
            RequestErrorReporter.reportRequestError(queryBuilder, apiResult, "Shopify", "getShopifyProductsByIds", null);
            atomicInteger.getAndIncrement();
            if (atomicInteger.get() == i) {
                flagCallback.onResult(true);
            }
        }
    }
}
