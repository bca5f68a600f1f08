/*
 * Displays a policy page in a web view prepared by CommonUrlFragment's shared setup, with the
 * browser and share buttons hidden.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrito.R;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ObservableWebView;

import app.dialog.AppSettings;
import app.model.AppConfig;
import io.realm.Realm;
import app.callbacks.NavigationClickListener;

/**
 * Shows a policy of the shop: the page at extra "url", by default the privacy policy of the app's
 * settings, under the title "title". The close button leaves it.
 */
public class CommonPolicyInfoActivity extends BelritoBaseActivity {
    public ObservableWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_showcase_url);
        ((BelritoTextView) findViewById(R.id.titleText)).setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        findViewById(R.id.browserButton).setVisibility(View.GONE);
        findViewById(R.id.shareButton).setVisibility(View.GONE);
        findViewById(R.id.closeButton).setOnClickListener(new NavigationClickListener(this, 2));
        CommonUrlFragment.setUpWebView(this, webView, findViewById(R.id.loadingView), null,
                findViewById(R.id.videoContainer));
        String url = getIntent().getStringExtra("url");
        // The Realm instance is opened only to read the settings and closed in finally, so it is
        // released even if the read throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            AppConfig settings = AppSettings.getSettings(realm);
            // A non-empty "url" extra wins; the stored settings are consulted only when it is
            // missing or empty.
            if (TextUtils.isEmpty(url) && settings != null) {
                url = settings.getPrivacyPolicyUrl();
            }
        } finally {
            realm.close();
        }
        // If neither source gives a URL, nothing loads and the web view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
