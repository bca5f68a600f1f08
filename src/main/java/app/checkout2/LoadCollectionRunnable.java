/*
 * Turns the single collection in a successful query result into the app's collection model,
 * combined with the application's custom categories. It appends that model to the shared
 * collectionList and saves the whole list through AppSettings.saveCollections. The BooleanCallback
 * is reached through BooleanCallbackAdapter after saving, or directly with false when the result
 * holds no collection.
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AppSettings;
import app.dialog.BooleanCallback;
import util.ShopifyModelConverter;
import storefront.OrderData;
import storefront.ApiResult;

public final class LoadCollectionRunnable
implements Runnable {
    public final ApiResult result;
    public final BooleanCallback callback;
    public final ArrayList collectionList;

    public LoadCollectionRunnable(ApiResult result, BooleanCallback callback, ArrayList collectionList) {
        this.result = result;
        this.callback = callback;
        this.collectionList = collectionList;
    }

    @Override
    public final void run() {
        ApiResult result = this.result;
        BooleanCallback callback = this.callback;
        ArrayList collectionList = this.collectionList;
        // The casts assume the result is an ApiSuccess with data, so this runnable must only be
        // created for such results.
        OrderData.CollectionNode collection = (OrderData.CollectionNode) ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data).getValue("collection");
        if (collection == null) {
            callback.onResult2(false);
        } else {
            List<CategoryDto> customCollections = BelritoApplication.instance.categories;
            io.realm.RealmList tempCollections = new io.realm.RealmList<>();
            tempCollections.add(ShopifyModelConverter.toCollection(collection, customCollections));
            collectionList.addAll(tempCollections);
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                AppSettings.saveCollections(collectionList, new BooleanCallbackAdapter(callback));
            } finally {
                realm.close();
            }
        }
    }
}
