/*
 * Result callback for a LoyaltyLionFragment that hands the success flag and data array to an
 * AddressOrLoyaltyTask run on the UI thread.
 */
package loyalty.listeners;

import app.callbacks.AddressOrLoyaltyTask;

import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import app.checkout2.ResultCallback2;

public final class LoyaltyResultCallback implements ResultCallback2 {
    public final LoyaltyLionFragment fragment;

    public LoyaltyResultCallback(LoyaltyLionFragment loyaltyLionFragment) {
        this.fragment = loyaltyLionFragment;
    }

    @Override // app.checkout2.ResultCallback2
    public final void onResult(boolean success, Object[] data) {
        LoyaltyLionFragment loyaltyLionFragment = this.fragment;
        // getActivity returns null once the fragment is detached, and in that case the result is
        // dropped instead of being posted.
        if (loyaltyLionFragment.getActivity() != null) {
            loyaltyLionFragment.getActivity().runOnUiThread(new AddressOrLoyaltyTask(loyaltyLionFragment, success, data, 1));
        }
    }
}
