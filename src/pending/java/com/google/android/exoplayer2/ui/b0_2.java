package com.google.android.exoplayer2.ui;

import app.callbacks.ConnectionErrorRunnable;
import app.checkout2.AppStartup;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import io.realm.Realm;

/**
 * The app's lambdas that open a web page. 1: the shop's web site, from the preview config screen's
 * error dialog. 5: the given address, from the launch's alert.
 */
public final class b0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public b0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                ConnectionErrorRunnable error = (ConnectionErrorRunnable) target;
                AppUtils.openInBrowser(error.activity,
                        AppSettings.getShopConfig(Realm.getDefaultInstance()).getWebsiteUrl());
                break;
            default:
                AppUtils.openInBrowser(AppStartup.appContext, (String) target);
        }
    }
}
