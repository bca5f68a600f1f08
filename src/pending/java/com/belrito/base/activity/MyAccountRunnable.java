package com.belrito.base.activity;

import android.view.View;

import java.util.ArrayList;

/**
 * The address book of My Account when the customer can't be had: no addresses, and the way to
 * add one.
 */
public final class MyAccountRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;

    public MyAccountRunnable(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.addNewLy.setVisibility(View.VISIBLE);
        activity.addressRecycler.setAdapter(activity.new AddressAdapter(new ArrayList<>()));
    }
}
