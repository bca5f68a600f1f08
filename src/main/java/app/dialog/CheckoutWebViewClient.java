/*
 * Runs the in-app checkout WebView. It hides a progress bar when pages finish, scrolls once to a
 * configured element, reacts to the thank-you page, and sends some links to native screens or to
 * other apps. Reaching the cart URL, which is built from the shop domain, closes the activity.
 * checkoutSent, scrollStep and alipayStarted carry state from one page event to the next.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import app.activity.ActivityAction;
import app.callback.DelayedActionRunnable;
import app.callbacks.DelayedTaskRunnable;
import app.callbacks.MiscUtils;
import app.callbacks.CommonHelpers;
import app.checkout2.CheckoutApi;
import app.event.ResultDispatcher;
import app.events.CartEvent;
import app.model.FeatureFlags;
import org.greenrobot.eventbus.EventBus;
import storefront.OrderData;

public class CheckoutWebViewClient
    extends WebViewClient {
    public Activity activity;
    public boolean checkoutSent = false;
    public ShopneyProgressBar progressBar;
    public String cartUrl;
    /**
     * The scroll script is injected only while this is 0. Each injection adds 1, and a
     * payment_method page resets it to 0.
     */
    public int scrollStep = 0;
    public static final int NO_SCROLL_STEP = 0;
    public boolean alipayStarted = false;
    public ArrayList<String> productPaths = new ArrayList<String>();

    public CheckoutWebViewClient(Activity activity, ShopneyProgressBar progressBar) {
        super();
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            this.cartUrl = new StringBuilder().append("https://").append(AppSettings.getShopConfig(realm).getDomain()).append("/cart").toString();
        } finally {
            realm.close();
        }
        this.activity = activity;
        this.progressBar = progressBar;
    }

    /**
     * With the cart event flag on, this posts a CartEvent and sets checkoutSent. Otherwise it runs
     * a DelayedActionRunnable on the UI thread.
     */
    public final void openCart() {
        if (FeatureFlags.isCartEventEnabled()) {
            EventBus.getDefault().post(new CartEvent());
            this.checkoutSent = true;
        } else {
            this.activity.runOnUiThread(new DelayedActionRunnable(this, 2));
        }
    }

    public final void showProgressBriefly() {
        RelativeLayout progressView = this.progressBar;
        if (progressView != null) {
            progressView.setVisibility(0);
        }

        // The DelayedTaskRunnable runs 2000 ms later on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTaskRunnable(this, 1), 2000);
        return;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.progressBar != null) {
            this.progressBar.setVisibility(8);
        }

        if (url.contains("step=payment_method")) {
            this.scrollStep = 0;
        }

        if (this.scrollStep == NO_SCROLL_STEP) {
            String selector = FeatureFlags.getScrollSelector();
            if (selector != null && !TextUtils.isEmpty(((CharSequence) selector))) {
                // A leading dot marks a class name. replaceFirst takes a regex, so '.' matches the
                // first character, which here is the dot: .summary becomes summary, and the first
                // element with that class is used. Otherwise the first '#' is removed and the rest
                // is used as an id.
                if (selector.startsWith(".")) {
                    view.loadUrl(new StringBuilder().append("javascript:scrollTo(0,document.getElementsByClassName('").append(selector.replaceFirst(".", "")).append("')[0].offsetTop);").toString());
                } else {
                    view.loadUrl(new StringBuilder().append("javascript:scrollTo(0,document.getElementById('").append(selector.replaceFirst("#", "")).append("').offsetTop);").toString());
                }

                this.scrollStep++;
            }
        }

        // Other URLs trigger a fetch with the checkout id, but only when a session id exists and
        // no cart event has been sent yet.
        if (url.contains("thank_you") || (url.contains("thank-you"))) {
            this.showProgressBriefly();
        } else {
            OrderData.CartSession session = BelritoApplication.instance.checkout;
            if (session != null && session.getId() != null && !this.checkoutSent) {
                CheckoutApi.fetchProductById(BelritoApplication.instance.checkout.getId(), new ResultDispatcher(this, 5));
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url.contains("https://mclient.alipay.com")) {
            this.alipayStarted = true;
            new Handler().postDelayed(new ActivityAction(this, 4), 5000);
        }

        // Only an exact match closes the activity, so a trailing slash or a query string does not.
        if (url.equals(this.cartUrl)) {
            this.activity.finish();
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Launch failures, such as no app for the link, are ignored, and the method then returns
        // the default result rather than true.
        if (CommonHelpers.urlContains(request, "alipays://platformapi/startApp") && !this.alipayStarted) {
            Uri url = request.getUrl();
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(url);
                this.activity.startActivity(intent);
            }
            catch (Exception ignored) {
            }
        } else {
            // Non-http(s) schemes always return true, even when no app could open them.
            if (!URLUtil.isNetworkUrl((String) request.getUrl().toString())) {
                Uri url = request.getUrl();
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(url);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    this.activity.startActivity(intent);
                }
                catch (Exception ignored) {
                }
                return true;
            }

            // Product and collection links not already in productPaths, plus login, register and
            // blog links, open app screens and return true. Product and collection ids are taken
            // from the last path segment.
            if (FeatureFlags.isLinkInterceptionEnabled()) {
                if ((AppUtils.hasPathSegment(request.getUrl(), "products")) && !MiscUtils.urlInList(request, this.productPaths)) {
                    String id = request.getUrl().getLastPathSegment();
                    ShowcaseNavigator.openProduct(this.activity, id, request.getUrl().toString(), this.productPaths, (String) null, false);
                } else if ((AppUtils.hasPathSegment(request.getUrl(), "collections")) && !MiscUtils.urlInList(request, this.productPaths)) {
                    String id = request.getUrl().getLastPathSegment();
                    ShowcaseNavigator.openCollection(this.activity, id, request.getUrl().toString(), this.productPaths, (String) null, false);
                } else if (CommonHelpers.urlContains(request, "/account/login")) {
                    ShowcaseNavigator.openLogin(this.activity);
                } else if (CommonHelpers.urlContains(request, "/account/register")) {
                    ShowcaseNavigator.openRegister(this.activity);
                } else if (CommonHelpers.urlContains(request, "/blogs")) {
                    AppUtils.openLink(request.getUrl(), this.activity, Boolean.valueOf(false));
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                return true;
            }
        }

        return super.shouldOverrideUrlLoading(view, request);
    }
}

;
