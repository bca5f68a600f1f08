/*
 * Finishes a basket request. Progress is hidden either way; success updates totals and refreshes
 * the basket, and failure shows a warning dialog with the first argument or the generic error
 * text.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

import app.dialog.DialogHelper;
import com.belrito.R;

public class ErrorAlertTask implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final Object[] args;

    public ErrorAlertTask(CommonBasketActivity activity, boolean success, Object[] args) {
        this.activity = activity;
        this.success = success;
        this.args = args;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        if (success) {
            activity.updateTotals();
            activity.refreshBasket();
            return;
        }
        Activity host = activity;
        // String.valueOf lets a non-String first element through; a null first element or a null
        // or empty array uses the generic text.
        String str = (args == null || args.length <= 0 || args[0] == null) ? host.getString(R.string.ann_error_has_occured) : String.valueOf(this.args[0]);
        new DialogHelper(host).showWarningDialog(str, this.activity.getString(R.string.button_title_ok), null, false);
    }
}
