/*
 * Holds two untyped objects whose meaning depends on which callback is used. For onResult they are
 * a line item adapter and its dialog. For onItemsLoaded they are a filters activity and a
 * BooleanCallback. Each method casts them, so one instance can serve only one of the two roles.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks2.DismissAndOpenProductRunnable;
import storefront.OrderData;
import app.model.Product;
import app.dialog.BooleanCallback;
import app.dialog.FlagCallback;
import app.dialog.ResultCallback;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;

import java.util.List;

public final class FilterListenerPair implements ResultCallback, FlagCallback {
    public final Object target;
    public final Object dialog;
    
    public FilterListenerPair(Object target, Object dialog) {
        this.target = target;
        this.dialog = dialog;
    }
    
    @Override
    public void onResult(boolean loginSuccess) {
        // holder.context must be a BelritoBaseActivity for the cast below.
        OrderDetailShopifyAdapter.LineItemAdapter holder = (OrderDetailShopifyAdapter.LineItemAdapter)this.target;
        // The login result is passed unchanged to DismissAndOpenProductRunnable, which runs on the
        // UI thread of the holder's activity.
        AlertDialog alertDialog = (AlertDialog)this.dialog;
        ((BelritoBaseActivity)holder.context).runOnUiThread(new DismissAndOpenProductRunnable(holder, alertDialog, loginSuccess));
    }

    @Override
    public void onItemsLoaded(List<Product> items, @Nullable String nextCursor, @Nullable Integer sortMode, Boolean hasNext, List<OrderData.Filter> appliedFilters, int categoryId) {
        CommonFiltersActivity commonFiltersActivity = (CommonFiltersActivity)this.target;
        BooleanCallback booleanCallback = (BooleanCallback)this.dialog;
        // Posting to the main looper makes the activity fields be written on the UI thread. The
        // arguments are reordered so that categoryId, nextCursor and hasNext fill
        // FilterApplyRunnable's sortOrder, query and priceRange slots. sortMode is dropped.
        new Handler(Looper.getMainLooper()).post(new FilterApplyRunnable(commonFiltersActivity, items, appliedFilters, categoryId, nextCursor, hasNext, booleanCallback));
    }
}
