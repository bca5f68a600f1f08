/*
 * Handles the customer-lookup result for a CommonChooseAdressActivity and, as a listener event,
 * reports an audio sink error. first must be the activity and second the address string for
 * onResult; for invoke they must be an EventTime and an Exception.
 */
package app.event;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.Objects;

import app.callbacks.ShowLoadingAction;
import app.checkout2.CheckoutApi;
import app.checkout2.ResultCallback2;
import app.runnables.ActivityRunnable;
import storefront.OrderData;

public final class ErrorCallback implements ListenerSet.Event, ResultCallback2 {
    public final Object first;
    public final Object second;

    public ErrorCallback(Object obj, Object secondObj) {
        this.first = obj;
        this.second = secondObj;
    }

    @Override
    public void onResult(boolean z, Object[] objArr) {
        CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.first;
        String str = (String) this.second;
        int i = CommonChooseAdressActivity.REQUEST_CODE;
        Objects.requireNonNull(commonChooseAdressActivity);
        // On success objArr[0] must be an OrderData.CustomerInfo; it replaces the application's
        // customer before the address continues, either at once or after a config fetch.
        if (z) {
            BelritoApplication.instance.customer = (OrderData.CustomerInfo) objArr[0];
            if (!commonChooseAdressActivity.needsConfigRefresh()) {
                commonChooseAdressActivity.continueWithAddress(str);
                return;
            }
            // When a config refresh is needed, the default query is built first and fetchConfig
            // gets a ShowLoadingAction carrying the activity and the address.
            CheckoutApi.buildDefaultQuery();
            CheckoutApi.fetchConfig(commonChooseAdressActivity, new ShowLoadingAction(commonChooseAdressActivity, str, 0));
            return;
        }
        commonChooseAdressActivity.runOnUiThread(new ActivityRunnable(commonChooseAdressActivity, objArr, 1));
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).onAudioSinkError((AnalyticsListener.EventTime) this.first, (Exception) this.second);
    }
}
