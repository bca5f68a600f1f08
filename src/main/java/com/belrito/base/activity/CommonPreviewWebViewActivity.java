package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.callbacks.GenericRunnable;
import app.callbacks.ViewClickHandler;
import app.callbacks.WebNavClickListener;
import app.dialog.AppUtils;
import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.Collections;

/**
 * A page of the preview account on the platform's site (the intent's "from": "message",
 * "your_profile", "push_notification", "create_push_notification"), shown with the preview's token.
 * Links to products, orders and discounts open in the app, and so do such pages the page's script
 * says it reached (UrlChangeListener).
 */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {
    public WebView webView;
    public View progressBar;
    public View createButton;
    public String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_web_view);
        webView = findViewById(R.id.previewWebView);
        progressBar = findViewById(R.id.previewWebProgress);
        createButton = findViewById(R.id.previewWebCreateIv);
        findViewById(R.id.previewWebBackIv).setOnClickListener(new WebNavClickListener(this, 0));
        createButton.setOnClickListener(new ViewClickHandler(this, 1));
        from = getIntent().getStringExtra("from");
        // The push notification list leads on to the page that writes one.
        createButton.setVisibility("push_notification".equals(from) ? View.VISIBLE : View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PreviewWebViewClient(this));
        webView.addJavascriptInterface(new UrlChangeListener(this), "android");
        loadPage();
    }

    /** The page lives on the backend's site, under /preview/<from>. */
    public void loadPage() {
        String token = BelritoApplication.instance.preferences.getString("previewAccessToken", "");
        String url = BelritoApplication.instance.apiClient.basePath + "/preview/" + (from == null ? "" : from);
        webView.loadUrl(url, TextUtils.isEmpty(token) ? Collections.emptyMap()
                : Collections.singletonMap("Authorization", "Bearer " + token));
    }

    /** A push notification was written (request 1): the list is shown anew. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            webView.reload();
        }
    }

    /** The page client of this screen, which knows the screen as outer. */
    public static class PreviewWebViewClient extends app.callbacks.PreviewWebViewClient {
        public final CommonPreviewWebViewActivity outer;

        public PreviewWebViewClient(CommonPreviewWebViewActivity outer) {
            super(outer);
            this.outer = outer;
        }

        /** The page is shown: the progress goes. */
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            outer.runOnUiThread(new GenericRunnable(this, 1));
        }
    }

    /**
     * The page's "android" object, which PreviewWebViewClient's script tells the address of each page
     * it shows: a product, order or discount address opens in the app, as the client does for links.
     */
    public static class UrlChangeListener {
        public final CommonPreviewWebViewActivity activity;

        public UrlChangeListener(CommonPreviewWebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void onUrlChange(String url) {
            if (url != null && (url.contains("product") || url.contains("order") || url.contains("discount"))) {
                activity.runOnUiThread(() -> AppUtils.openDeepLink(activity, url));
            }
        }
    }
}
