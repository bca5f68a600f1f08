/*
 * Takes a result that may arrive on any thread and moves its handling to the main looper, where
 * DialogResultTask mode 0 gets the activity, the dialog and the data; the loaded flag is not
 * passed on.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.BelritoBaseActivity;

import java.util.Objects;

import app.checkout2.ResultCallback2;

public final class MainThreadResultCallback implements ResultCallback2 {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;

    public MainThreadResultCallback(BelritoBaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean loaded, Object[] data) {
        BelritoBaseActivity activity = this.activity;
        AlertDialog dialog = this.dialog;
        Objects.requireNonNull(activity);
        new Handler(Looper.getMainLooper()).post(new DialogResultTask(activity, dialog, data, 0));
    }
}
