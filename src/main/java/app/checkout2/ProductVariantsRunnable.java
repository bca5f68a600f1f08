/*
 * Checks the variants returned by a by-ids query against the quantities requested. It builds a map
 * from variant id to the quantity that can still be ordered, for each variant that cannot be fully
 * supplied. The callback gets true with that map when it has any entry, true alone when every
 * request fits, and false after reporting when the result failed or held no nodes.
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.dialog.AppSettings;
import storefront.OrderData;
import storefront.ApiResult;

public final class ProductVariantsRunnable
implements Runnable {
    public final ApiResult result;
    public final LinkedHashMap requestedQuantities;
    public final ResultCallback2 callback;
    public final OrderData.QueryBuilder requestTag;

    public ProductVariantsRunnable(ApiResult result, LinkedHashMap requestedQuantities, ResultCallback2 callback, OrderData.QueryBuilder requestTag) {
        this.result = result;
        this.requestedQuantities = requestedQuantities;
        this.callback = callback;
        this.requestTag = requestTag;
    }

    @Override
    public final void run() {
        ApiResult result = this.result;
        LinkedHashMap requestedQuantities = this.requestedQuantities;
        ResultCallback2 callback = this.callback;
        OrderData.QueryBuilder requestTag = this.requestTag;
        if (result instanceof ApiResult.ApiSuccess && ((ApiResult.ApiSuccess) result).response.data != null && ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data).getNodes() != null && ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data).getNodes().size() > 0) {
            List<OrderData.Node> variants = ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data).getNodes();
            // variant id -> quantity that can still be ordered
            HashMap productVariants = new HashMap<>();
            for (OrderData.Node variant : variants) {
                // Variants with no quantityAvailable are skipped entirely, even if they are not
                // for sale.
                if (variant == null || ((OrderData.ProductVariant) variant).getQuantityAvailable() == null) continue;
                // A variant not for sale (null or false) gets 0 only when it is in the basket.
                // Otherwise it gets no entry.
                if (((OrderData.ProductVariant) variant).getAvailableForSale() == null || !((OrderData.ProductVariant) variant).getAvailableForSale()) {
                    if (BelritoApplication.instance.getBasket().get(variant.getId().value) == null) continue;
                    productVariants.put(((OrderData.ProductVariant) variant).getId().value, 0);
                    continue;
                }
                String variantId = variant.getId().value;
                boolean isVariantOutOfStock = false;
                // The out-of-stock flag comes from the locally stored product behind the basket
                // entry. Any exception during that lookup leaves the flag false.
                try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
                    isVariantOutOfStock = AppSettings.findProduct(realm, AppSettings.findBasketProduct(realm, variantId).getProductId()).isOutOfStock();
                }
                catch (Exception e) {
                }
                // An entry is added only when the product is not out of stock, at least 1 unit is
                // available, and the requested quantity exceeds what is available. For example,
                // requesting 5 with 3 available gives an entry of 3, while requesting 2 with 3
                // available gives none. Out-of-stock variants and those with 0 available get no
                // entry here.
                if (!(isVariantOutOfStock || ((OrderData.ProductVariant) variant).getQuantityAvailable() != null && ((OrderData.ProductVariant) variant).getQuantityAvailable().intValue() < 1) && (Integer) requestedQuantities.get(((OrderData.ProductVariant) variant).getId().value) > ((OrderData.ProductVariant) variant).getQuantityAvailable().intValue()) {
                    int remaining = ((OrderData.ProductVariant) variant).getQuantityAvailable().intValue() < 0 ? 0 : ((OrderData.ProductVariant) variant).getQuantityAvailable().intValue();
                    productVariants.put(((OrderData.ProductVariant) variant).getId().value, remaining);
                }
            }
            if (productVariants.size() > 0) {
                callback.onResult(true, productVariants);
            } else {
                callback.onResult(true);
            }
        } else {
            RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "getProductVariantsByIds", null);
            callback.onResult(false);
        }
    }
}
