/*
 * Shows the outcome of a review submission on the UI thread, after first dismissing the pending
 * dialog. On success it shows an alert with the review success title, message and order-success
 * icon. Its positive button dismisses the alert and runs a ReviewCloseOrWebsiteAction of type 3.
 * On failure it shows a generic error warning with an uppercased OK button.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import app.dialog.DialogHelper;
import app.dialog.DismissAndRunListener;
import com.belrito.R;

public final class ReviewAlertRunnable implements Runnable {
    public final ReviewDialogCallback callback;
    public final AlertDialog dialog;
    public final boolean success;

    public ReviewAlertRunnable(ReviewDialogCallback reviewDialogCallback, AlertDialog alertDialog, boolean success) {
        this.callback = reviewDialogCallback;
        this.dialog = alertDialog;
        this.success = success;
    }

    @Override
    public final void run() {
        ReviewDialogCallback reviewDialogCallback = this.callback;
        AlertDialog alertDialog = this.dialog;
        boolean succeeded = this.success;
        alertDialog.dismiss();
        if (succeeded) {
            Activity activity;
            DialogHelper helper = new DialogHelper(activity = reviewDialogCallback.activity);
            String message = activity.getString(R.string.write_review_alert_message_success);
            int okTitle = R.string.button_title_ok;
            // The OK title is read from the activity and uppercased. The null check below falls
            // back to the same string from the application resources.
            String buttonTitle = reviewDialogCallback.activity.getString(okTitle).toUpperCase();
            ReviewCloseOrWebsiteAction onConfirm = new ReviewCloseOrWebsiteAction(reviewDialogCallback, 3);
            (helper.dialogBuilder = new BelritoAlertDialogBuilder(helper.context,
                    BelritoApplication.instance.getResources().getString(R.string.write_review_alert_title_success).toUpperCase(),
                    message, null, null, R.drawable.order_success_icon, -1)).show();
            // Fonts and the button setup below run after show, so they act on the dialog the
            // builder has already built.
            DialogHelper.applyDialogFonts(helper.dialogBuilder, helper.context);
            if (buttonTitle == null) {
                buttonTitle = BelritoApplication.instance.getResources().getString(okTitle).toUpperCase();
            }
            // The button is set up only if the builder exposes one. Without it the alert has no
            // confirm action and onConfirm never runs.
            if (helper.dialogBuilder.getPositiveButton() != null) {
                helper.dialogBuilder.getPositiveButton().setVisibility(0);
                helper.dialogBuilder.getPositiveButton().setText(buttonTitle.toUpperCase());
                // The button is made visible, given the uppercased title and secondary styling,
                // then wired to dismiss the dialog and run onConfirm.
                DialogHelper.applySecondaryButtonStyle(helper.context, helper.dialogBuilder.getPositiveButton());
                helper.dialogBuilder.getPositiveButton().setOnClickListener(new DismissAndRunListener(helper, onConfirm));
            }
            return;
        }
        new DialogHelper(reviewDialogCallback.activity).showWarningDialog(reviewDialogCallback.activity.getString(R.string.ann_error_has_occured), reviewDialogCallback.activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
