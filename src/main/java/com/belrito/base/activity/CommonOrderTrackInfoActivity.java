/*
 * Loads the intent's tracking link into an in-app web view with JavaScript on, and hides the
 * progress bar when a page finishes.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.view.ShopneyProgressBar;

import app.callbacks.MenuClickListener;

/** The carrier's tracking page of an order ("trackingUrl"), in the app. */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {
    public ImageView backButton;
    public WebView webView;
    public ShopneyProgressBar progressBar;
    public String trackingUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_track_info);
        backButton = findViewById(R.id.backIv);
        backButton.setOnClickListener(new MenuClickListener(this, 1));
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        trackingUrl = getIntent().getStringExtra("trackingUrl");
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, links the page follows load in this web view; onPageFinished may fire
        // again for later pages and only hides the bar again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(trackingUrl);
    }
}
