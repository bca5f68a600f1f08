package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.callbacks.LiveConfigErrorRunnable;
import app.checkout2.AppStartup;
import app.dialog.LoadListener;
import app.live.RetryCallback;

/**
 * The live build's first screen: it starts the launch (AppStartup) with the shop app's code and what
 * the launch intent carries (a push or a link), and shows its progress and errors until the launch
 * opens the next screen.
 */
public class LiveConfigActivity extends BelritoBaseActivity implements LoadListener {
    public ProgressBar progressBar;
    public AppStartup appStartup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_config);
        progressBar = findViewById(R.id.progressBar);
        String authCode = getIntent().getStringExtra("authCode");
        if (TextUtils.isEmpty(authCode)) {
            authCode = defaultAuthCode();
        }
        appStartup = startLaunch(this, authCode, this);
        appStartup.start();
    }

    /** The code the launch uses when the intent brings none: the shop app's own. */
    String defaultAuthCode() {
        return getString(R.string.app_code);
    }

    /**
     * The launch for this screen's intent: the push extras (pushEnabled only when the push set it,
     * the notification's id), the product, category and link to open after it.
     */
    static AppStartup startLaunch(BelritoBaseActivity activity, String authCode, LoadListener listener) {
        Intent intent = activity.getIntent();
        Boolean pushEnabled = intent.hasExtra("pushEnabled") ? intent.getBooleanExtra("pushEnabled", false) : null;
        if (intent.hasExtra("notificationId")) {
            BelritoApplication.instance.notificationId = intent.getStringExtra("notificationId");
        }
        String launchUrl = intent.getStringExtra("launchUrl");
        if (launchUrl == null && intent.getData() != null) {
            launchUrl = intent.getData().toString();
        }
        return new AppStartup(activity, authCode, intent.getStringExtra("productId"), intent.getStringExtra("categoryId"),
                intent.getStringExtra("shopifyProductId"), intent.getStringExtra("shopifyVariantId"), pushEnabled,
                intent.getBooleanExtra("abandonCart", false), launchUrl, listener);
    }

    @Override
    public void onError(AppStartup startup, Exception error, int errorCode, RetryCallback retryCallback) {
        runOnUiThread(new LiveConfigErrorRunnable(this, errorCode, retryCallback));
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

    /** The update alert is shown; the launch stops there. */
    @Override
    public void onForceUpdate() {
        progressBar.setVisibility(View.INVISIBLE);
    }
}
