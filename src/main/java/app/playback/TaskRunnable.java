package app.playback;

import com.google.android.exoplayer2.Player;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Objects;

import app.checkout2.AppStartup;
import app.checkout2.MainThreadDispatcher;
import app.checkout2.RequestErrorReporter;
import app.dialog.AppSettings;
import app.dialog.FlagCallback;
import app.dialog.ProductFilter;
import app.model.Product;
import storefront.OrderData;
import storefront.ApiResult;

/**
 * type selects the branch in run: 0 is the period-list update, and any other value is the
 * product-fetch result. What first, second and third hold depends on type.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                com.google.android.exoplayer2.q_2 owner = (com.google.android.exoplayer2.q_2) this.first;
                com.google.common.collect.r_2.a_2 listBuilder = (com.google.common.collect.r_2.a_2) this.second;
                k4.o_2.a_2 periodId = (k4.o_2.a_2) this.third;
                com.google.android.exoplayer2.analytics.a_2 collector = owner.c;
                AbstractCollection periods = listBuilder.e();
                com.google.android.exoplayer2.analytics.a_2.a_3 tracker = collector.j;
                Player player = collector.m;
                Objects.requireNonNull(player);
                Objects.requireNonNull(tracker);
                // The tracker's list is always replaced. e and f are set only for a non-empty
                // list, so an empty list keeps their earlier values.
                tracker.b = com.google.common.collect.r_2.q(periods);
                if (!periods.isEmpty()) {
                    tracker.e = (k4.o_2.a_2) ((com.google.common.collect.j0_2) periods).get(0);
                    Objects.requireNonNull(periodId);
                    tracker.f = periodId;
                }
                // d is computed only once, while it is still null, from the freshly set list.
                if (tracker.d == null) {
                    tracker.d = com.google.android.exoplayer2.analytics.a_2.a_3.b(player, tracker.b, tracker.e, tracker.a);
                }
                tracker.d(player.F());
                return;
            default:
                ApiResult apiResult = (ApiResult) this.first;
                OrderData.QueryBuilder queryBuilder = (OrderData.QueryBuilder) this.second;
                FlagCallback flagCallback = (FlagCallback) this.third;
                if (apiResult instanceof ApiResult.ApiSuccess) {
                    ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) apiResult;
                    // A success whose a.a flag is set is still reported as an error unless
                    // hasAccessDenied holds for it.
                    if (success.response.hasErrors && !AppStartup.hasAccessDenied(apiResult)) {
                        RequestErrorReporter.reportRequestError(queryBuilder, apiResult, "Shopify", "getShopifyProductsByIds", null);
                        flagCallback.onResult(false);
                    } else {
                        // Null items, and items that convertProduct maps to null, are dropped, so
                        // the saved list can be shorter than the response or even empty.
                        ArrayList arrayList = new ArrayList();
                        for (OrderData.Node item : ((OrderData.ShopInfoData) success.response.data).getNodes()) {
                            if (item != null) {
                                Product product = ProductFilter.convertProduct((OrderData.ProductNode) item);
                                if (product != null) {
                                    arrayList.add(product);
                                }
                            }
                        }
                        io.realm.Realm.getDefaultInstance();
                        // The callback gets its result through MainThreadDispatcher, not directly.
                        AppSettings.saveProducts(arrayList, new MainThreadDispatcher(flagCallback));
                    }
                } else {
                    // Any non-success result is reported and answered with false.
                    RequestErrorReporter.reportRequestError(queryBuilder, apiResult, "Shopify", "getShopifyProductsByIds", null);
                    flagCallback.onResult(false);
                }
                return;
        }
    }
}
