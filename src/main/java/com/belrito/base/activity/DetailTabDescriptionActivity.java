/*
 * Shows one product's description as HTML in a web view. The "productId" extra is looked up with
 * AppSettings.findProduct, and the product's description is wrapped by AppUtils.buildHtml. Links
 * tapped inside the page never navigate the web view; they go to the inherited openLink, and
 * progressLayout hands that flow this screen's progress bar.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;
import com.belrito.base.view.ShopneyProgressBar;

import app.callbacks.BackPressRunnable;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.Product;

/**
 * The description of the product "productId", as a page of its own. Its links open as the product
 * pages open them (BaseProductDetailActivity.openLink).
 */
public class DetailTabDescriptionActivity extends BaseProductDetailActivity {
    public String productId;
    public WebView webView;
    public ShopneyProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tab_description);
        findViewById(R.id.backIv).setOnClickListener(v -> new BackPressRunnable(this, 1).run());
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        // Returning true after openLink tells the web view the URL is already handled, so the view
        // stays on the description.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                openLink(request.getUrl());
                return true;
            }
        });
        productId = getIntent().getStringExtra("productId");
        Product product = AppSettings.findProduct(productId);
        // An unknown id, or a product without a description, leaves the web view empty rather than
        // failing.
        if (product != null && product.getDescription() != null) {
            webView.loadDataWithBaseURL(null, AppUtils.buildHtml(this, product.getDescription()), "text/html", "utf-8", null);
        }
    }

    /** The loading layout, shown while a link's target loads. */
    public View progressLayout() {
        return progressBar;
    }
}
