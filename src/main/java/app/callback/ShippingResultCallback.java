/*
 * Hands a shipping result to the UI thread as a DialogResultTask built from this callback, the
 * data and the stored dialog. The validated flag itself is not passed on. If the fragment has no
 * activity, the result is dropped.
 */
package app.callback;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.callbacks.DialogResultTask;
import app.checkout2.ResultCallback2;

import com.belrito.base.fragment.CommonShippingFragment;

public class ShippingResultCallback implements ResultCallback2 {
    public final CommonShippingFragment fragment;
    public final AlertDialog dialog;

    public ShippingResultCallback(CommonShippingFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean validated, @Nullable Object... data) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DialogResultTask(this, data, dialog));
        }
    }
}
