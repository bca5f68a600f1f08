package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.callbacks.ConnectionErrorRunnable;
import app.checkout2.AppStartup;
import app.dialog.LoadListener;
import app.live.RetryCallback;

/**
 * The preview build's first screen: it starts the launch (AppStartup) of the shop scanned for
 * preview, whose access token is the code, and shows its progress and errors.
 */
public class PreviewConfigActivity extends BelritoBaseActivity implements LoadListener {
    public Context context;
    public ProgressBar progressBar;
    public AppStartup appStartup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_live_config);
        progressBar = findViewById(R.id.progressBar);
        String authCode = getIntent().getStringExtra("authCode");
        if (TextUtils.isEmpty(authCode)) {
            authCode = BelritoApplication.instance.preferences.getString("previewAccessToken", "");
        }
        appStartup = LiveConfigActivity.startLaunch(this, authCode, this);
        appStartup.start();
    }

    @Override
    public void onError(AppStartup startup, Exception error, int errorCode, RetryCallback retryCallback) {
        runOnUiThread(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            new ConnectionErrorRunnable(this, errorCode, retryCallback).run();
        });
    }

    @Override
    public void onLoadingStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCancel() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /** The store picker is not part of the app yet: the launch waits, without its progress. */
    @Override
    public void onSelectStore() {
        runOnUiThread(() -> progressBar.setVisibility(View.INVISIBLE));
    }

    @Override
    public void onForceUpdate() {
        progressBar.setVisibility(View.INVISIBLE);
    }
}
