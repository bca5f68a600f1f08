/*
 * Result callback for a review submission. It keeps the review-creation screen and its pending
 * dialog. On each result it posts a ReviewAlertRunnable with itself, the dialog and the success
 * flag to that screen's UI thread. The result array is not used.
 */
package app.callbacks;

import android.app.AlertDialog;

import androidx.annotation.Nullable;

import com.belrito.base.activity.CommonCreateReviewListActivity;

import app.checkout2.ResultCallback2;

public class ReviewDialogCallback implements ResultCallback2 {
    public final CommonCreateReviewListActivity activity;
    public final AlertDialog dialog;

    public ReviewDialogCallback(CommonCreateReviewListActivity commonCreateReviewListActivity, AlertDialog alertDialog) {
        this.activity = commonCreateReviewListActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        this.activity.runOnUiThread(new ReviewAlertRunnable(this, this.dialog, success));
    }
}
