/*
 * Plays a product video hosted elsewhere by loading the "url" extra in a web view with JavaScript
 * on; with no extra the view stays blank.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belrito.R;

/**
 * A product video hosted elsewhere: its embed page ("url") in a web view.
 */
public class ExternalVideoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_video);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the embedded player start playback without a tap first.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, so the page and its playback are
        // released with the screen.
        webView.destroy();
        super.onDestroy();
    }
}
