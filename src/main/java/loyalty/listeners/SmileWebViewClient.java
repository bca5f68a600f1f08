/*
 * Routes link taps inside a SmileIOFragment's web view. Login and register links open native
 * activities for a result, and social-network links open in an external browser. With link
 * interception enabled, product and collection links outside the fragment's urlList, "pages" links
 * and blog links open native screens, while the rest load in the WebView. Returning true keeps the
 * WebView from loading the URL itself.
 */
package loyalty.listeners;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callbacks.CommonHelpers;
import app.callbacks.MiscUtils;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.loyalty.SmileIOFragment;


import app.dialog.ShowcaseNavigator;
import app.model.FeatureFlags;

public class SmileWebViewClient extends WebViewClient {
    public final SmileIOFragment fragment;

    public SmileWebViewClient(SmileIOFragment smileIOFragment) {
        this.fragment = smileIOFragment;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Matches "account/login" anywhere in the URL, with no leading slash required; request
        // codes 600 and 500 separate login results from register results.
        if (CommonHelpers.urlContains(webResourceRequest, "account/login")) {
            Intent intent = new Intent(this.fragment.getContext(), CommonLoginActivity.class);
            intent.putExtra("from", "loyalty");
            this.fragment.startActivityForResult(intent, 600);
            return true;
        } else if (CommonHelpers.urlContains(webResourceRequest, "account/register")) {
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
            if (app.dialog.AppUtils.hasPathSegment(webResourceRequest.getUrl(), "products") && !MiscUtils.urlInList(webResourceRequest, this.fragment.urlList)) {
                // LoyaltyWebViewClient passes its fragment's menuId here; this client passes null
                // for both products and collections.
                ShowcaseNavigator.openProduct(this.fragment.getActivity(), webResourceRequest.getUrl().getLastPathSegment(), webResourceRequest.getUrl().toString(), this.fragment.urlList, null, false);
                return true;
            } else if (app.dialog.AppUtils.hasPathSegment(webResourceRequest.getUrl(), "collections") && !MiscUtils.urlInList(webResourceRequest, this.fragment.urlList)) {
                ShowcaseNavigator.openCollection(this.fragment.getActivity(), webResourceRequest.getUrl().getLastPathSegment(), webResourceRequest.getUrl().toString(), this.fragment.urlList, null, false);
                return true;
            } else if (app.dialog.AppUtils.hasPathSegment(webResourceRequest.getUrl(), "pages")) {
                String url = webResourceRequest.getUrl().toString();
                Context context = this.fragment.getFragmentContext();
                Intent intent = new Intent(context, CommonShowcaseUrlActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fromWebToNative", true);
                context.startActivity(intent);
                return true;
            } else {
                // Remaining "/blogs" links open through openLink with Boolean.FALSE. For example,
                // .../collections/x that is already in urlList reaches this point and, lacking
                // "/blogs", loads in the WebView.
                if (CommonHelpers.urlContains(webResourceRequest, "/blogs")) {
                    app.dialog.AppUtils.openLink(webResourceRequest.getUrl(), this.fragment.getFragmentContext(), Boolean.FALSE);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        }
    }
}
