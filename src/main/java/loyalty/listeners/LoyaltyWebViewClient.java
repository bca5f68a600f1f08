/*
 * Routes link taps inside a LoyaltyLionFragment's web view and hides the fragment's progress bar
 * when a page finishes. Login and register links open native activities for a result, and
 * social-network links go to an external browser. When link interception is enabled, product,
 * collection and blog links open native screens. Everything else is left to the WebView, and
 * returning true from shouldOverrideUrlLoading stops the WebView from loading the URL itself.
 */
package loyalty.listeners;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callbacks.CommonHelpers;
import app.callbacks.MiscUtils;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;


import app.dialog.ShowcaseNavigator;
import app.model.FeatureFlags;

public class LoyaltyWebViewClient extends WebViewClient {
    public final LoyaltyLionFragment fragment;

    public LoyaltyWebViewClient(LoyaltyLionFragment loyaltyLionFragment) {
        this.fragment = loyaltyLionFragment;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // 8 is View.GONE, so the bar is removed from the layout, not just made invisible.
        this.fragment.progressBar.setVisibility(8);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Checks run in order, so a login URL that also contains "facebook" still opens the login
        // screen; request codes 600 and 500 let the fragment tell login results from register
        // results.
        if (CommonHelpers.urlContains(webResourceRequest, "/account/login")) {
            Intent intent = new Intent(this.fragment.getContext(), CommonLoginActivity.class);
            intent.putExtra("from", "loyalty");
            this.fragment.startActivityForResult(intent, 600);
            return true;
        } else if (webResourceRequest.getUrl().toString().contains("/account/register")) {
            Intent intent = new Intent(this.fragment.getContext(), CommonSignUpActivity.class);
            intent.putExtra("from", "loyalty");
            this.fragment.startActivityForResult(intent, 500);
            return true;
        } else if (CommonHelpers.urlContains(webResourceRequest, "twitter") || CommonHelpers.urlContains(webResourceRequest, "facebook") || CommonHelpers.urlContains(webResourceRequest, "instagram") || CommonHelpers.urlContains(webResourceRequest, "whatsapp") || CommonHelpers.urlContains(webResourceRequest, "fb-messenger")) {
            app.dialog.AppUtils.openInBrowser(this.fragment.getFragmentContext(), webResourceRequest.getUrl().toString());
            return true;
        } else if (!FeatureFlags.isLinkInterceptionEnabled()) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        } else {
            // A product URL already in the fragment's urlList stays in the web view. Otherwise its
            // last path segment, for example "shoe" from .../products/shoe, goes to openProduct
            // with the full URL, urlList and menuId.
            if (app.dialog.AppUtils.hasPathSegment(webResourceRequest.getUrl(), "products") && !MiscUtils.urlInList(webResourceRequest, this.fragment.urlList)) {
                ShowcaseNavigator.openProduct(this.fragment.getActivity(), webResourceRequest.getUrl().getLastPathSegment(), webResourceRequest.getUrl().toString(), this.fragment.urlList, this.fragment.menuId, false);
                return true;
            } else if (!app.dialog.AppUtils.hasPathSegment(webResourceRequest.getUrl(), "collections") || MiscUtils.urlInList(webResourceRequest, this.fragment.urlList)) {
                if (CommonHelpers.urlContains(webResourceRequest, "/blogs")) {
                    app.dialog.AppUtils.openLink(webResourceRequest.getUrl(), this.fragment.getFragmentContext(), Boolean.FALSE);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            } else {
                ShowcaseNavigator.openCollection(this.fragment.getActivity(), webResourceRequest.getUrl().getLastPathSegment(), webResourceRequest.getUrl().toString(), this.fragment.urlList, this.fragment.menuId, false);
                return true;
            }
        }
    }
}
