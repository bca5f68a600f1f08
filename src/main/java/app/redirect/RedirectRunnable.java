package app.redirect;

import android.net.Uri;

import com.belrito.base.activity.CommonLoginActivity;

import app.dialog.AppUtils;

/** Mode 2: after a login, the page the login screen was asked to go on to opens. */
public final class RedirectRunnable implements Runnable {
    public final CommonLoginActivity activity;
    public final int mode;

    public RedirectRunnable(CommonLoginActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        AppUtils.openLink(Uri.parse(activity.redirectPage), activity, true);
    }
}
