package com.belrito.base.activity;

/**
 * Runs when the address book opened from the account screen could not load the customer: the
 * book closes, back to the account.
 */
public final class MyAccountRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;

    public MyAccountRunnable(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
