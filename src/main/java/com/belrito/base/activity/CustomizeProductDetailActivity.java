package com.belrito.base.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

import java.util.ArrayList;

import app.callbacks.CustomizeSizeCallback;
import app.callbacks.ShippingFormRunnable;
import app.callbacks.VariantSelectCallback;
import app.callbacks.VariantSelectRunnable;
import app.checkout2.AppStartup;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.BooleanCallback;
import app.dialog.DialogHelper;
import app.model.Product;
import graphql.query.StringValue;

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
    /** The wait before a customized product is asked for again, times the tries so far. */
    static final long RETRY_DELAY = 1000L;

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

    /**
     * Puts a customized product's variant into the basket once its product, made by the customizer
     * and just enabled, can be had from the shop: the product is fetched and stored, and
     * CustomizeDoneRunnable adds the variant; until then it is asked for again (attempt counts the
     * tries).
     */
    public void addProduct(long productId, long variantId, int attempt) {
        progressDialog.show();
        StringValue id = new StringValue(AppUtils.toGlobalId(String.valueOf(productId)));
        VariantSelectCallback callback = new VariantSelectCallback(this, variantId, productId, attempt + 1);
        getHandler().postDelayed(() -> AppStartup.fetchProductById(id, callback), attempt * RETRY_DELAY);
    }

    /** The same for a list of customized items (BasketItem), each with its product and quantity. */
    public void addProducts(ArrayList items, int attempt) {
        progressDialog.show();
        ArrayList<StringValue> ids = new ArrayList<>();
        for (Object item : items) {
            String id = ((BasketItem) item).productId;
            if (!TextUtils.isEmpty(id)) {
                ids.add(new StringValue(AppUtils.toGlobalId(id)));
            }
        }
        CustomizeSizeCallback callback = new CustomizeSizeCallback(this, items, attempt + 1);
        if (ids.isEmpty()) {
            callback.onResult(true);
            return;
        }
        getHandler().postDelayed(() -> AppStartup.fetchProductsByIds(callback, ids), attempt * RETRY_DELAY);
    }

    /**
     * Enables the products of the customizer's items (BasketItem) in the shop, one after another;
     * the callback hears whether all were.
     */
    public static void processItems(CustomizeProductDetailActivity activity, ArrayList items, BooleanCallback callback) {
        activity.progressDialog.show();
        enableItems(items, 0, callback);
    }

    static void enableItems(ArrayList items, int index, BooleanCallback callback) {
        if (index == items.size()) {
            callback.onResult2(true);
            return;
        }
        AppStartup.enableZakekeProduct(((BasketItem) items.get(index)).productId, enabled -> {
            if (enabled) {
                enableItems(items, index + 1, callback);
            } else {
                callback.onResult2(false);
            }
        });
    }

    /** The customized product could not be made ready: the progress closes and an error shows. */
    public void showError() {
        progressDialog.dismiss();
        new DialogHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured),
                getString(R.string.button_title_ok).toUpperCase(), null, false);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /** A customized product as the customizer lists it: its variant id, its product's id and how many. */
    public static class BasketItem {
        public String id;
        public String productId;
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

        /**
         * The customizer made a product: its variant is enabled in the shop (ProductEnableCallback),
         * then put into the basket.
         */
        @JavascriptInterface
        public void addToCart(long variantId, long productId) {
            outer.runOnUiThread(new VariantSelectRunnable(this, variantId, productId));
        }

        /** The customizer made several products: its items as JSON (BasketItem's fields). */
        @JavascriptInterface
        public void addItemsToCart(String json) {
            outer.runOnUiThread(new ShippingFormRunnable(this, json, 0));
        }
    }
}
