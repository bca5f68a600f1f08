package com.belrito.base.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.Product;

/**
 * The product customizer (Zakeke) of the product "productId", variant "chooseVariant": the
 * product's page on the shop's web site, whose customizer hands the customized products to the app
 * through the page's bridge ("Android") to put them in the basket.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    public String productId;
    public String variantId;
    public WebView webView;
    public AlertDialog progressDialog;
    /** The customized products still being made ready for the basket. */
    public int pendingRequests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_product_detail);
        productId = getIntent().getStringExtra("productId");
        variantId = getIntent().getStringExtra("chooseVariant");
        progressDialog = AppUtils.createLoadingDialog(this);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        Product product = AppSettings.findProduct(productId);
        if (product != null && !TextUtils.isEmpty(product.getWebUrl())) {
            Uri.Builder url = Uri.parse(product.getWebUrl()).buildUpon();
            if (!TextUtils.isEmpty(variantId)) {
                url.appendQueryParameter("variant", variantId);
            }
            webView.loadUrl(url.build().toString());
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /** A customized product as the customizer lists it: its variant id and how many. */
    public static class BasketItem {
        public String id;
        public int quantity;

        public static String idOf(BasketItem item) {
            return item.id;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    /** The bridge the customizer's page calls. */
    public static class WebAppInterface {
        public final CustomizeProductDetailActivity outer;

        public WebAppInterface(CustomizeProductDetailActivity outer) {
            this.outer = outer;
        }
    }
}
