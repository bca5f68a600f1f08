/*
 * Reacts to an address-lookup result on a CommonChooseAdressActivity by posting one of two
 * UI-thread actions, and separately forwards a captured event time to each analytics listener's
 * onDrmKeysLoaded call. target must be the activity for onResult and an EventTime for invoke.
 */
package app.event;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.Objects;

import app.checkout2.ResultCallback2;
import app.dispatch.DispatchRunnable;
import app.actions.ActivityAction;

public final class AddressChooserCallback implements ListenerSet.Event, ResultCallback2 {
    public final Object target;

    public AddressChooserCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onResult(boolean z, Object[] objArr) {
        CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
        int i = CommonChooseAdressActivity.REQUEST_CODE;
        Objects.requireNonNull(commonChooseAdressActivity);
        // A failed or empty result still takes the DispatchRunnable path when source is
        // "MY_ACCOUNT"; e.g. z false with source null posts ActivityAction instead.
        if (!z || objArr == null) {
            String str = commonChooseAdressActivity.source;
            if (str == null || !str.equals("MY_ACCOUNT")) {
                commonChooseAdressActivity.runOnUiThread(new ActivityAction(commonChooseAdressActivity, 1));
                return;
            }
        }
        commonChooseAdressActivity.runOnUiThread(new DispatchRunnable(commonChooseAdressActivity, 1));
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).onDrmKeysLoaded((AnalyticsListener.EventTime) this.target);
    }
}
