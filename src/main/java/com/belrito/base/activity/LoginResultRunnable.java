/*
 * Handles the answer to the preview login on the login screen. The progress layout is hidden
 * either way; then success opens ScanActivity in the login screen's place, and failure shows a
 * warning dialog.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.R;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/**
 * The answer to the preview app's mobile login, on the login screen's UI thread: signed in, the scan
 * screen opens in its place; otherwise the error is shown.
 */
public final class LoginResultRunnable implements Runnable {
    public final CommonPreviewLoginActivity.LoginListener listener;
    public final ShopneyMobileLoginSuccessDto result;
    public final ApiException error;

    public LoginResultRunnable(CommonPreviewLoginActivity.LoginListener listener, ShopneyMobileLoginSuccessDto result,
            ApiException error) {
        this.listener = listener;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        CommonPreviewLoginActivity activity = listener.activity;
        activity.progressLayout.setVisibility(View.GONE);
        // Success is judged only by a null error; the result itself is not read here.
        if (error == null) {
            activity.startActivity(new Intent(activity, ScanActivity.class));
            // Finishing the login screen keeps Back from returning to it once signed in.
            activity.finish();
            return;
        }
        BelritoAlertDialogBuilder alert = new BelritoAlertDialogBuilder(activity, activity.getString(R.string.alert_title_warning),
                activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok), null,
                R.drawable.warning_icon, -1);
        alert.show();
        // The OK button only dismisses the dialog, which leaves the customer on the login screen
        // to try again.
        alert.getPositiveButton().setOnClickListener(v -> alert.dialog.dismiss());
    }
}
