/*
 * Callback that carries a product-search context, captured at construction, over to the main
 * thread. onResult bundles the success flag and result array with the Realm list, product
 * connection, activity, token, locale, item and filter lists, page arguments, result callback and
 * API result into a ProductSearchTask and posts it to the main looper. Nothing is processed on the
 * calling thread, so the work runs on the main thread whichever thread calls onResult.
 */
package app.checkout2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import storefront.ApiResult;
import storefront.OrderData;
import app.model.ProductFilter;
import io.realm.RealmList;
import app.dialog.ResultCallback;

import java.util.List;

public final class MainThreadCallback2 implements ResultCallback2 {

    public final /* synthetic */ RealmList onResult;
    public final /* synthetic */ OrderData.ProductConnection query;
    public final /* synthetic */ Activity activity;
    public final /* synthetic */ String accessToken;
    public final /* synthetic */ String locale;
    public final /* synthetic */ List items;
    public final /* synthetic */ List filters;
    public final /* synthetic */ ProductFilter pageArgs;
    public final /* synthetic */ ResultCallback session;
    public final /* synthetic */ ApiResult result;

    @Override // app.checkout2.Callback
    public final void onResult(boolean z, Object[] objArr) {
        RealmList onResult = this.onResult;
        OrderData.ProductConnection query = this.query;
        Activity activity = this.activity;
        String accessToken = this.accessToken;
        String locale = this.locale;
        List items = this.items;
        List filters = this.filters;
        ProductFilter pageArgs = this.pageArgs;
        ResultCallback session = this.session;
        ApiResult result = this.result;
        // A new Handler is created on each call; the fields are final and only read, so repeated
        // calls post separate tasks with the same context but their own flag and array.
        new Handler(Looper.getMainLooper()).post(new ProductSearchTask(z, objArr, onResult, query, activity, accessToken, locale, items, filters, pageArgs, session, result));
    }

    /**
     * Arguments are stored in field order and reach ProductSearchTask in that order, after the
     * result flag and array, which come first there.
     */
    public MainThreadCallback2(RealmList realm, OrderData.ProductConnection checkoutInfo, Activity activity, String str, String str2, List list, List list2, ProductFilter productFilter, ResultCallback resultCallback, ApiResult apiResult) {
        this.onResult = realm;
        this.query = checkoutInfo;
        this.activity = activity;
        this.accessToken = str;
        this.locale = str2;
        this.items = list;
        this.filters = list2;
        this.pageArgs = productFilter;
        this.session = resultCallback;
        this.result = apiResult;
    }
}
