/*
 * Processes one page of a collection's products for an automatic showcase, merging it with the
 * products gathered from earlier pages. While the merged list is below settings.maxProductCount
 * and another page exists, it calls AppStartup.fetchProductVariants with the merged list and the
 * page's last cursor, passing along the same finished flag, output list, variantStock map and
 * onDone callback. Otherwise it appends the products to output, stores one PRODUCT-type
 * ProductVariant per product under settings.showcase in variantStock, and calls onDone with true.
 * A failed request sets finished and still calls onDone with true.
 */
package app.checkout2;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.model.Product;
import app.model.ProductVariant;
import app.model.VariantQuery;
import app.dialog.BooleanCallback;
import util.ShopifyModelConverter;
import storefront.OrderData;
import storefront.ApiResult;

public class LoadAutomaticProductsRunnable implements Runnable {
    public final ApiResult result;
    public final OrderData.QueryBuilder requestTag;
    public final AtomicBoolean finished;
    public final BooleanCallback onDone;
    public final io.realm.RealmList cachedProducts;
    public final VariantQuery settings;
    public final List output;
    public final HashMap variantStock;

    public LoadAutomaticProductsRunnable(ApiResult result, OrderData.QueryBuilder requestTag,
                                          AtomicBoolean finished, BooleanCallback onDone,
                                          io.realm.RealmList cachedProducts,
                                          VariantQuery settings,
                                          List output,
                                          HashMap variantStock) {
        this.result = result; this.requestTag = requestTag; this.finished = finished;
        this.onDone = onDone; this.cachedProducts = cachedProducts; this.settings = settings;
        this.output = output; this.variantStock = variantStock;
    }

    @Override
    public void run() {
        if (result instanceof ApiResult.ApiSuccess) {
            ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
            // When a.a is set but AppStartup.isAccessDenied is true for this result, the page is
            // still read as data.
            if (success.response.hasErrors && !AppStartup.isAccessDenied(result)) {
                RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "loadAutomaticProducts", null);
                // finished is set only on the two error paths. The normal last page leaves it
                // unchanged.
                finished.set(true);
                onDone.onResult2(true);
            } else {
                OrderData.CollectionNode response = (OrderData.CollectionNode) ((OrderData.ShopInfoData) success.response.data).getNode();
                // A missing or empty page ends with onDone(true) without touching output or
                // variantStock and without setting finished.
                if (response == null || response.getProducts() == null ||
                        response.getProducts().getEdges() == null ||
                        response.getProducts().getEdges().size() <= 0) {
                    onDone.onResult2(true);
                    return;
                }

                // The last edge's cursor is handed to the next page fetch.
                String endCursor = ((OrderData.ProductEdge) response.getProducts().getEdges().get(response.getProducts().getEdges().size()-1)).getCursor();
                io.realm.RealmList allProducts = new io.realm.RealmList<>();

                io.realm.RealmList<Product> pgProducts = ShopifyModelConverter.toProducts(response.getProducts().getEdges());
                if (cachedProducts != null) {
                    allProducts.addAll(cachedProducts);
                    int cacheSize = cachedProducts.size();
                    int insertSize = pgProducts.size();
                    int total = cacheSize + insertSize;
                    // Trims the page so the total does not pass the limit. For example, with
                    // maxProductCount 20, 15 cached and 10 on this page, 25 exceeds 20, so only
                    // the first 5 page products are added.
                    if (total > settings.maxProductCount) {
                        int toAdd = settings.maxProductCount - cachedProducts.size();
                        allProducts.addAll(pgProducts.subList(0, toAdd));
                    } else
                        allProducts.addAll(pgProducts);
                } else
                    allProducts.addAll(pgProducts);

                // keep paging while below the limit and more pages exist
                if (allProducts.size() < settings.maxProductCount && response.getProducts().getPageInfo().hasNextPage())
                    AppStartup.fetchProductVariants(finished, output, variantStock, onDone, settings, allProducts, endCursor);
                else {

                    // output receives the merged products only on the final page, in one addAll.
                    output.addAll(allProducts);
                    io.realm.RealmList variants = new io.realm.RealmList<>();
                    if (allProducts.size() > 0) {
                        for (Product product : (io.realm.RealmList<Product>) allProducts) {
                            ProductVariant productVariant = new ProductVariant();
                            productVariant.id = (settings.showcase.getId() + product.getId() + System.currentTimeMillis());
                            productVariant.productId = (product.getId());
                            productVariant.type = ("PRODUCT");
                            variants.add(productVariant);
                        }
                    }
                    // The map is keyed by the showcase object itself, so a later put for the same
                    // showcase replaces the earlier variant list.
                    variantStock.put(settings.showcase, variants);
                    onDone.onResult2(true);
                }
            }
        } else {
            RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "loadAutomaticProducts", null);
            finished.set(true);
            onDone.onResult2(true);
        }
    }
}
