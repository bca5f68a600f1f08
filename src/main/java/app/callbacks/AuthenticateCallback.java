package app.callbacks;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.checkout2.ResultCallback2;

/** An address deleted from the address step: AddressOrLoyaltyTask 0 lists the addresses anew, or says the error. */
public final class AuthenticateCallback implements ResultCallback2 {
    public final CommonChooseAdressActivity.AddressAdapter adapter;

    public AuthenticateCallback(CommonChooseAdressActivity.AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        adapter.activity.runOnUiThread(new AddressOrLoyaltyTask(adapter, success, results, 0));
    }
}
