/*
 * Handles the result of a getCollectionById query on the main thread. A returned node is converted
 * to a collection entry and appended to the entries list, the whole list is saved, and the save's
 * outcome goes to the callback. A failed request, a response with errors or a null node is
 * reported and ends in false. The list held here is the caller's own list when one was given.
 */
package app.checkout2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.dialog.AppSettings;
import app.dialog.BooleanCallback;
import app.model.TranslationEntry;
import com.belrito.BelritoApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.OrderData;
import util.ShopifyModelConverter;

/**
 * The answer to the query of one collection by id: on the main thread the collection joins the
 * entries under the name the shop's categories give it, the entries are stored, and the callback
 * hears whether that worked.
 */
public final class TranslationsCallback implements Function1 {
    public final OrderData.QueryBuilder query;
    public final BooleanCallback callback;
    public final ArrayList<TranslationEntry> entries;
    public final Context context;

    public TranslationsCallback(OrderData.QueryBuilder query, BooleanCallback callback,
            ArrayList<TranslationEntry> entries, Context context) {
        this.query = query;
        this.callback = callback;
        // A null list is replaced by a new empty one, so the add below always has a list to add
        // to.
        this.entries = entries != null ? entries : new ArrayList<>();
        this.context = context;
    }

    @Override
    public Object invoke(Object o) {
        ApiResult result = (ApiResult) o;
        // The handling is posted to the main looper, so invoke returns at once and the callback
        // runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result instanceof ApiResult.ApiSuccess && !((ApiResult.ApiSuccess) result).response.hasErrors
                    && ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data).getNode() != null) {
                OrderData.CollectionNode collection = (OrderData.CollectionNode)
                        ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data).getNode();
                // ShopifyModelConverter.toCollection is given the app's categories along with the
                // node.
                entries.add(ShopifyModelConverter.toCollection(collection, BelritoApplication.instance.categories));
                // The callback answers only once saveCollections reports back, passing on its
                // success flag.
                AppSettings.saveCollections(entries, (success, results) -> callback.onResult2(success));
            } else {
                // A failure is reported under the getCollectionById name before the callback hears
                // false.
                RequestErrorReporter.reportRequestError(query, result, "Shopify", "getCollectionById", null);
                callback.onResult2(false);
            }
        });
        return Unit.INSTANCE;
    }
}
