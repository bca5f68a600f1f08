package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belrito.BelritoApplication;

import app.callbacks.ConnectionErrorRunnable;
import app.checkout2.AppStartup;
import app.live.RetryCallback;

/**
 * The preview's launch, which the scan screen opens: it starts the launch (AppStartup) of the shop
 * scanned for preview, whose access token is the code, and shows its progress as the live build's
 * does and its errors with ConnectionErrorRunnable.
 */
public class PreviewConfigActivity extends LiveConfigActivity {
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
    }

    /** The preview's code is the access token of the shop scanned last. */
    @Override
    String defaultAuthCode() {
        return BelritoApplication.instance.preferences.getString("previewAccessToken", "");
    }

    @Override
    public void onError(AppStartup startup, Exception error, int errorCode, RetryCallback retryCallback) {
        runOnUiThread(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            new ConnectionErrorRunnable(this, errorCode, retryCallback).run();
        });
    }
}
