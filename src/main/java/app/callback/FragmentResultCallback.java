/*
 * Takes the result of a network call and posts matching UI work through the owning fragment's
 * activity. The mode chosen at construction decides how owner and data are cast, and also whether
 * a FragmentAction or a FragmentUpdateTask is posted.
 */
package app.callback;

import android.app.Activity;

import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import app.actions.FragmentAction;
import app.checkout2.ResultCallback2;

/**
 * ResultCallback2 that moves the result onto the UI thread. Mode 0 serves a page fragment; any
 * other mode serves a shipping fragment.
 */
public final class FragmentResultCallback implements ResultCallback2 {
    /**
     * The value 0 casts owner and data to CommonPageFragment and String. Any other value casts
     * them to CommonShippingFragment and Object[].
     */
    public final int mode;
    public final Object owner;
    public final Object data;

    public FragmentResultCallback(BaseFragment fragment, Object object, int mode) {
        this.mode = mode;
        owner = fragment;
        data = object;
    }

    @Override
    public final void onResult(boolean success, Object[] responseObjectArray) {
        switch (mode) {
            case 0:
                CommonPageFragment fragment = (CommonPageFragment) owner;
                String pageBodyString = (String) data;
                Activity activity = fragment.getActivity();
                // A detached fragment returns no activity, so the result is dropped without any UI
                // work.
                if (activity == null) {
                    return;
                }
                // In this mode the success flag and the response are ignored. Only the stored page
                // body string goes to FragmentAction mode 1.
                activity.runOnUiThread(new FragmentAction(fragment, pageBodyString, 1));
                return;
            default:
                CommonShippingFragment fragment2 = (CommonShippingFragment) owner;
                Object[] params = (Object[]) data;
                Activity activity2 = fragment2.getActivity();
                if (activity2 == null) {
                    return;
                }
                // The stored params go in as data and the response array in the adapter slot of
                // FragmentUpdateTask. Type 1 sends it down that task's shipping branch.
                activity2.runOnUiThread(new FragmentUpdateTask(fragment2, success, params, responseObjectArray, 1));
        }
    }
}
