/*
 * Result callback for a SmileIOFragment that posts a DialogRunnable built from itself, the success
 * flag and 1 to the UI thread while the fragment has an activity; the data array is not forwarded.
 */
package loyalty.listeners;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.loyalty.SmileIOFragment;

import app.callback.DialogRunnable;

import app.checkout2.ResultCallback2;

public class SmileResultCallback implements ResultCallback2 {
    public final SmileIOFragment fragment;

    public SmileResultCallback(SmileIOFragment smileIOFragment) {
        this.fragment = smileIOFragment;
    }

    @Override // app.checkout2.ResultCallback2
    public void onResult(boolean success, @Nullable Object... data) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new DialogRunnable(this, success, 1));
        }
    }
}
