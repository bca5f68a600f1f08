/*
 * Receives an address request result, which may arrive off the main thread, and runs
 * AddressResultRunnable with kind 0 on the activity's UI thread, passing the success flag and
 * results array unchanged.
 */
package app.callbacks;

import app.checkout2.ResultCallback2;

import com.belrito.base.activity.CommonChooseAdressActivity;

public final class AddressCallback implements ResultCallback2 {
    public final CommonChooseAdressActivity activity;
    
    public AddressCallback(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(boolean success, Object[] results) {
        final CommonChooseAdressActivity activity = this.activity;
        activity.runOnUiThread(new AddressResultRunnable(activity, success, results, 0));
    }
}
