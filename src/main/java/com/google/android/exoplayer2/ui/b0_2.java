package com.google.android.exoplayer2.ui;

import android.content.Intent;
import android.net.Uri;

import com.belrito.BelritoApplication;

import app.dialog.AppSettings;
import io.realm.Realm;

/**
 * The app's own runnables, which compiled code merged under this name (they are not ExoPlayer's);
 * the mode picks one: 1 opens the shop's web site in a browser from the preview's launch error
 * dialog (it offers it only when the shop has a web site), 5 opens the web site the launch was
 * given (a URL) in a browser.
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
        String url;
        if (mode == 1) {
            try (Realm realm = Realm.getDefaultInstance()) {
                url = AppSettings.getShopConfig(realm).getWebsiteUrl();
            }
        } else {
            url = (String) target;
        }
        BelritoApplication.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
