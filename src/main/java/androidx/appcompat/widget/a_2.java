package androidx.appcompat.widget;

import com.belrito.base.activity.LiveConfigActivity;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import io.realm.Realm;

/**
 * The app's lambdas on one captured value. 4: the shop's web site, from the live config screen's
 * error dialog.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int mode;

    public a_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                AppUtils.openInBrowser((LiveConfigActivity) target,
                        AppSettings.getShopConfig(Realm.getDefaultInstance()).getWebsiteUrl());
        }
    }
}
