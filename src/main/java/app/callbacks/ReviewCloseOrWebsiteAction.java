package app.callbacks;

import android.app.Activity;

import app.callbacks.ReviewDialogCallback;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import io.realm.Realm;

/**
 * The app's own runnables;
 * the mode picks one: 3 closes the review form once its review was sent (the success dialog's
 * button), 4 opens the shop's web site in a browser from a screen whose launch failed
 * (the error dialog offers it only when the shop has a web site).
 */
public final class ReviewCloseOrWebsiteAction implements Runnable {
    public final Object target;
    public final int mode;

    public ReviewCloseOrWebsiteAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) {
            ((ReviewDialogCallback) target).activity.finish();
        }
        if (mode == 4) {
            Realm realm = Realm.getDefaultInstance();
            try {
                AppUtils.openInBrowser((Activity) target, AppSettings.getShopConfig(realm).getWebsiteUrl());
            } finally {
                realm.close();
            }
        }
    }
}
