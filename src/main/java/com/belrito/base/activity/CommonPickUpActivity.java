package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.callbacks.PickUpWebViewClient;
import app.callbacks.ViewClickListener;
import app.callbacks.ViewClickListener2;

/**
 * Local pick-up in the web checkout: the checkout page loads here, the chosen store's radio is
 * clicked on it, then its continue button.
 */
public class CommonPickUpActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pick_up);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PickUpWebViewClient(this));
        findViewById(R.id.selectStoreButton).setOnClickListener(new ViewClickListener(this, 1));
        findViewById(R.id.continueButton).setOnClickListener(new ViewClickListener2(this, 1));
        // The page the address step's hidden checkout reached, else the checkout's own.
        String url = BelritoApplication.instance.checkoutUrl != null || BelritoApplication.instance.checkout == null
                ? BelritoApplication.instance.checkoutUrl : BelritoApplication.instance.checkout.getCheckoutUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
