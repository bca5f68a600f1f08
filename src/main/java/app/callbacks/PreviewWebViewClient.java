/*
 * Drives the preview activity's WebView. It shows the activity's progress bar when a page starts
 * loading, reports each finished page's location to the page script, and sends certain links to
 * the app's deep-link handling instead of loading them.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonPreviewWebViewActivity;

import app.dialog.AppUtils;

public class PreviewWebViewClient extends WebViewClient {
    public final CommonPreviewWebViewActivity activity;

    public PreviewWebViewClient(CommonPreviewWebViewActivity commonPreviewWebViewActivity) {
        this.activity = commonPreviewWebViewActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        // After each page load, the current location is passed to the JavaScript interface named
        // "android", which the activity registers (CommonPreviewWebViewActivity.UrlChangeListener).
        webView.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // 0 is View.VISIBLE. This client never hides the bar.
        this.activity.progressBar.setVisibility(0);
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Links matched by CommonHelpers.urlContains for product, order or discount are opened
        // through AppUtils.openDeepLink, and returning true stops the WebView from loading them.
        // All other links keep the default WebViewClient behavior.
        if (CommonHelpers.urlContains(webResourceRequest, "product") || CommonHelpers.urlContains(webResourceRequest, "order") || CommonHelpers.urlContains(webResourceRequest, "discount")) {
            AppUtils.openDeepLink(this.activity, webResourceRequest.getUrl().toString());
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
