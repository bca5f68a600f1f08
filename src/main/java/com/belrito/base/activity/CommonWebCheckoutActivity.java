/*
 * Loads the current checkout's web page into a WebView with JavaScript and DOM storage on, whose
 * client drives the progress bar and the back/forward toolbar. The address comes from the live
 * checkout if there is one, else from the one stored on the application, and is stored back there.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.HashMap;

import app.callbacks.BackOrRefreshClickListener;
import app.callbacks.ViewClickHandler;
import app.callbacks.WebNavClickListener;
import app.dialog.AppSettings;
import app.dialog.CheckoutWebViewClient2;
import app.model.UserProfile;

/**
 * The shop's web checkout of the app's checkout, with back and forward; a signed-in buyer's
 * customer token goes with the first page.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;
    public ShopneyProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_checkout);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        ImageView backIv = findViewById(R.id.backIv);
        ImageView forwardIv = findViewById(R.id.forwardIv);
        LinearLayout toolbar = findViewById(R.id.webviewToolbar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new CheckoutWebViewClient2(this, progressBar, backIv, forwardIv, toolbar));
        backIv.setOnClickListener(new ViewClickHandler(this, 2));
        forwardIv.setOnClickListener(new WebNavClickListener(this, 1));
        findViewById(R.id.closeIv).setOnClickListener(new BackOrRefreshClickListener(this, 0));
        // The live checkout's address wins, so the stored one is only a fallback once the checkout
        // object is gone; with neither, the page stays blank.
        String url = BelritoApplication.instance.checkout != null
                ? BelritoApplication.instance.checkout.getCheckoutUrl() : BelritoApplication.instance.checkoutUrl;
        if (url == null) {
            return;
        }
        BelritoApplication.instance.checkoutUrl = url;
        // The token is read into a String before the Realm is closed, since managed objects cannot
        // be used after close.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        UserProfile user = AppSettings.getUser(realm);
        String token = user != null ? user.getAccessToken() : null;
        realm.close();
        // The token header goes only with this first load; pages the checkout moves to later are
        // requested without it.
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Shopify-Customer-Access-Token", token);
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }
}
