/*
 * Turns the result of a product-by-handle query into a saved product. A success that passes the
 * error check has its product field converted to the app's Product model. That product is saved
 * through AppSettings, which reports back through a ProductSavedCallback wrapping the
 * FlagCallback. Failed requests, unaccepted GraphQL errors and a missing product field are
 * reported and answered with false.
 */
package app.checkout2;

import io.realm.Realm;

import storefront.ApiResult;
import storefront.OrderData;

import app.model.Product;

import app.dialog.AppSettings;
import app.dialog.FlagCallback;
import util.ShopifyModelConverter;

public final class ProductByHandleLoader implements Runnable {

    public final ApiResult result;

    public final OrderData.QueryBuilder query;

    public final FlagCallback callback;

    public ProductByHandleLoader(ApiResult apiResult, OrderData.QueryBuilder rootQuery, FlagCallback resultCallback) {
        this.result = apiResult;
        this.query = rootQuery;
        this.callback = resultCallback;
    }

    /**
     * Proceeds when the request failed (handled below) or had no GraphQL errors. It also proceeds
     * when isAccessDenied accepts the errors. Any other GraphQL error is reported as a failure.
     */
    @Override
    public final void run() {
        Product product;
        ApiResult apiResult = this.result;
        OrderData.QueryBuilder mutationBuilder = this.query;
        FlagCallback callback = this.callback;
        boolean isSuccess = apiResult instanceof ApiResult.ApiSuccess;
        if (!isSuccess || !((ApiResult.ApiSuccess) apiResult).response.hasErrors || AppStartup.isAccessDenied(apiResult)) {
            if (isSuccess) {
                // The response data is cast to ShopInfoData before the product field is read.
                OrderData.ProductNode productNode = (OrderData.ProductNode) ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) apiResult).response.data).getValue("product");
                if (productNode == null) {
                    RequestErrorReporter.reportRequestError(mutationBuilder, apiResult, "Shopify", "getShopifyProductByHandle", null);
                    callback.onResult(false);
                    return;
                } else {
                    // When conversion yields null, the callback gets false without an error
                    // report.
                    product = ShopifyModelConverter.toProduct(productNode);
                    if (product != null) {
                        // The default Realm is held open for the save and closed in finally, even
                        // if saveProduct throws; the callback is then left to
                        // ProductSavedCallback.
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            AppSettings.saveProduct(product, new ProductSavedCallback(callback));
                        } finally {
                            realm.close();
                        }
                        return;
                    }
                    callback.onResult(false);
                    return;
                }
            }
            // Reached only by a failed request, which the condition above lets through.
            RequestErrorReporter.reportRequestError(mutationBuilder, apiResult, "Shopify", "getShopifyProductByHandle", null);
            callback.onResult(false);
            return;
        }
        RequestErrorReporter.reportRequestError(mutationBuilder, apiResult, "Shopify", "getShopifyProductByHandle", null);
        callback.onResult(false);
    }
}
