/*
 * Loads one product by id and stores it. A successful result's node is converted with
 * ShopifyModelConverter.toProduct and saved through AppSettings.saveProduct, and a
 * ProductSavedCallback wrapping the FlagCallback reports the outcome. Unaccepted GraphQL errors, a
 * missing node and a failure result are reported and give onResult(false). A node that does not
 * convert gives false without a report.
 */
package app.checkout2;

import app.model.Product;
import storefront.ApiResult;
import storefront.OrderData;
import app.dialog.AppSettings;
import app.dialog.FlagCallback;
import util.ShopifyModelConverter;

public final class ProductByIdTask implements Runnable {
    public final ApiResult result;
    public final OrderData.QueryBuilder request;
    public final FlagCallback callback;

    public ProductByIdTask(ApiResult result, OrderData.QueryBuilder request, FlagCallback callback) {
        this.result = result;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ApiResult result = this.result;
        OrderData.QueryBuilder request = this.request;
        FlagCallback callback = this.callback;
        if (result instanceof ApiResult.ApiSuccess) {

            ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
            // GraphQL errors end the request unless AppStartup.isAccessDenied accepts the result.
            // In that case processing goes on with whatever node came back.
            if (success.response.hasErrors && !AppStartup.isAccessDenied(result)) {
                RequestErrorReporter.reportRequestError(request, result, "Shopify", "getShopifyProductById", null);
                callback.onResult(false);
                return;

            }
            // When isAccessDenied accepted the errors, this still reads whatever node the response
            // holds.
            OrderData.ProductNode productData = (OrderData.ProductNode) ((OrderData.ShopInfoData) success.response.data).getNode();
            if (productData != null) {
                Product product = ShopifyModelConverter.toProduct(productData);

                if (product != null) {
                    // The default Realm is held open for the duration of saveProduct and closed in
                    // finally, even if the save throws.
                    io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                    try {
                        AppSettings.saveProduct(product, new ProductSavedCallback(callback));
                    } finally {
                        realm.close();
                    }
                    // No callback call here, because ProductSavedCallback finishes the request.
                    return;

                } else {
                    // A null conversion fails quietly, with no error report.
                    callback.onResult(false);
                    return;

                }
            } else {
                RequestErrorReporter.reportRequestError(request, result, "Shopify", "getShopifyProductById", null);
                callback.onResult(false);
                return;

            }

        } else {
            RequestErrorReporter.reportRequestError(request, result, "Shopify", "getShopifyProductById", null);
            callback.onResult(false);

        }
    }


}
