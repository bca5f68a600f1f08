/*
 * One-method callback that receives a page of products with its end cursor, total count,
 * more-pages flag, a filter list and an error code.
 */
package app.dialog;

import androidx.annotation.Nullable;

import java.util.List;

import app.model.Product;
import storefront.OrderData;

/**
 * Callback interface for handling loaded product results.
 */
public interface ResultCallback {
    void onItemsLoaded(@Nullable List<Product> items, @Nullable String endCursor, @Nullable Integer totalCount, Boolean hasMorePages, List<OrderData.Filter> images, int errorCode);
}
