/*
 * Delivers a loaded item list and a display name to an ActionCallback. When hasResult is set, the
 * name starts as the collection title and is replaced by the name of a category whose normalized
 * collection id equals the collection's normalized id. Items from args[0] are appended to the
 * supplied list before the callback runs. Without a result the callback gets two nulls.
 */
package app.checkout2;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;

import java.util.AbstractList;

import app.event.ActionCallback;
import storefront.OrderData;
import app.dialog.AppUtils;

public final class CategorySearchRunnable implements Runnable {
    public final boolean hasResult;
    public final OrderData.CollectionNode product;
    public final Object[] args;
    public final RealmList list;
    public final ActionCallback callback;

    @Override
    public final void run() {
        boolean hasResult = this.hasResult;
        OrderData.CollectionNode product = this.product;
        Object[] args = this.args;
        AbstractList list = this.list;
        ActionCallback callback = this.callback;
        if (hasResult) {
            String categoryName = product.getTitle();
            if (!BelritoApplication.instance.categories.isEmpty()) {
                // Prefer the name of the category that matches this collection
                for (CategoryDto category : BelritoApplication.instance.categories) {
                    if (AppUtils.normalizeId(category.getCollectionId()).equals(AppUtils.normalizeId(product.getId().value))) {
                        // The loop does not stop at a match, so if several categories share the id
                        // the last one decides; a null or empty category name falls back to the
                        // title.
                        categoryName = category.getName() != null && !TextUtils.isEmpty(String.valueOf(category.getName()))
                                ? String.valueOf(category.getName())
                                : product.getTitle();
                    }
                }
            }
            // args[0] must hold a RealmList or null; a null leaves the list unchanged, but the
            // callback still runs with it.
            RealmList results = (RealmList) args[0];
            if (results != null) {
                list.addAll(results);
            }
            callback.onLoaded(list, categoryName);
        } else {
            callback.onLoaded(null, null);
        }
    }

    public CategorySearchRunnable(boolean hasResult, OrderData.CollectionNode product, Object[] args, RealmList list, ActionCallback callback) {
        this.hasResult = hasResult;
        this.product = product;
        this.args = args;
        this.list = list;
        this.callback = callback;
    }
}
