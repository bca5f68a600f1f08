/*
 * Handles a shipping-rates reply. On success with a non-empty list in args[0], the first rate is
 * shown on the fragment. Otherwise, if the fragment still has an activity, a FragmentRunnable with
 * code 2 and the same args runs on the UI thread.
 */
package app.callback;

import com.belrito.base.fragment.CommonShippingFragment;

import storefront.OrderData;

import dispatch.FragmentRunnable;

import java.util.List;

import app.checkout2.ResultCallback2;

public final class ShippingResultCallback2 implements ResultCallback2 {
    public final CommonShippingFragment fragment;

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonShippingFragment fragment = this.fragment;
        // Because of short-circuiting, args[0] is read only when success is true and must then be
        // a List; an empty list takes the failure path.
        if (success && !((List) args[0]).isEmpty()) {
            fragment.showShippingRate((OrderData.ShippingRate) ((List) args[0]).get(0));
        } else {
            // Without an activity there is no UI thread to post to, so the failure is dropped.
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.getActivity().runOnUiThread(new FragmentRunnable(fragment, args, 2));
        }
    }

    public ShippingResultCallback2(CommonShippingFragment commonShippingFragment) {
        this.fragment = commonShippingFragment;
    }
}
