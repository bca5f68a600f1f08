/*
 * Opens the checkout screen class to edit one saved address when the row's edit control is
 * clicked. The handler takes the activity that hosts the adapter and builds an intent that carries
 * the address and a "from" value of "addressEdit". When that activity was opened from the account
 * area, the handler also logs an analytics event and flags the intent before it starts it.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.dialog.AnalyticsTracker;
import app.dialog.AppUtils;
import storefront.OrderData;

import java.util.Objects;

public final class AddressEditClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final OrderData.CustomerInfo address;

    public AddressEditClickListener(CommonChooseAdressActivity.AddressAdapter adapter, OrderData.CustomerInfo info) {
        this.adapter = adapter;
        this.address = info;
    }

    @Override
    public final void onClick(View view) {
        CommonChooseAdressActivity.AddressAdapter adapter = this.adapter;
        OrderData.CustomerInfo address = this.address;
        Objects.requireNonNull(adapter);
        // getActivityClass is given the screen key "checkout" and false. Both the address and the
        // "addressEdit" marker go into the intent as extras.
        Intent intent = new Intent(adapter.activity, AppUtils.getActivityClass("checkout", false)).putExtra("address", address).putExtra("from", "addressEdit");
        String str = adapter.activity.source;
        // A null source skips the account branch instead of throwing, so the intent then has no
        // "fromAccount" extra and no event is logged.
        if (str != null && str.equals("MY_ACCOUNT")) {
            AnalyticsTracker.getInstance().logEvent("address_edit", null);
            intent.putExtra("fromAccount", true);
        }
        adapter.activity.startActivity(intent);
    }
}
