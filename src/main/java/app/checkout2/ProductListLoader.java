/*
 * Runnable that converts the product edges of a successful shop query into products and appends
 * them to the given list. It then saves that list through AppSettings.saveProducts and passes the
 * save outcome to the listener as a plain boolean. The result must be an ApiSuccess, or the cast
 * throws.
 */
package app.checkout2;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;

import app.dialog.AppSettings;
import app.dialog.BooleanCallback;
import util.ShopifyModelConverter;
import io.realm.Realm;
import storefront.ApiResult;
import storefront.OrderData;

import java.util.ArrayList;

public
class ProductListLoader implements Runnable {
    public final BooleanCallback listener;
    public final ApiResult result;
    public final ArrayList products;

    public
    ProductListLoader(ApiResult result, final ArrayList products, final BooleanCallback listener) {
        this.result = result;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public
    void run() {
        this.products.addAll(ShopifyModelConverter.toProducts(((OrderData.ShopInfoData)((ApiResult.ApiSuccess)this.result).response.data).getProducts().getEdges()));
        final Realm realm = Realm.getDefaultInstance();
        AppSettings.saveProducts(this.products, new ResultCallback2() {
            @Override
            public
            void onResult(final boolean success, @Nullable final Object... array) {
                listener.onResult2(success);
            }
        });
        realm.close();
    }
}
