package app.callbacks;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.checkout2.ResultCallback2;
import app.runnables.ActivityRunnable;

/** An address deleted from the address step: the addresses are listed anew, or the error is shown. */
public final class AuthenticateCallback implements ResultCallback2 {
    public final CommonChooseAdressActivity.AddressAdapter adapter;

    public AuthenticateCallback(CommonChooseAdressActivity.AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        CommonChooseAdressActivity activity = adapter.activity;
        activity.runOnUiThread(success ? activity::loadAddresses : new ActivityRunnable(activity, results, 1));
    }
}
