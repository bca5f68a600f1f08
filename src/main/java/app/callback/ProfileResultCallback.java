/*
 * Forwards a profile result to the UI thread as a DialogRunnable of type 0, which treats success
 * as the account-deletion outcome. The results array is ignored. If the fragment has no activity,
 * the result is dropped.
 */
package app.callback;

import androidx.fragment.app.Fragment;

import com.belrito.base.fragment.CommonProfileFragment;

import app.checkout2.ResultCallback2;

public final class ProfileResultCallback implements ResultCallback2 {
    public final CommonProfileFragment profileFragment;

    public ProfileResultCallback(CommonProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    public final void onResult(boolean success, Object[] results) {
        Fragment fragment = this.profileFragment;
        int requestCode = CommonProfileFragment.REQUEST_CODE;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DialogRunnable(fragment, success, 0));
        }
    }
}
