package com.google.android.exoplayer2.ui;

import android.content.Intent;
import android.net.Uri;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

/**
 * The app's own runnables, which compiled code merged under this name (they are not ExoPlayer's);
 * the mode picks one: 1 a gift card's removal from the basket's checkout ended (the basket shows
 * its checkout again), 2 the login screen's request ended (its progress hides), 4 opens the store page of the app (a URL) in a browser, 5 runs the action a
 * dialog button was given, 500 ms after the dialog closed.
 */
public final class d0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public d0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                ((CommonBasketActivity) target).onCheckoutReady();
                break;
            case 2:
                ((com.belrito.base.activity.CommonLoginActivity) target).progressLayout.setVisibility(8);
                break;
            case 4:
                BelritoApplication.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) target))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 5:
                if (target != null) {
                    ((Runnable) target).run();
                }
                break;
        }
    }
}
