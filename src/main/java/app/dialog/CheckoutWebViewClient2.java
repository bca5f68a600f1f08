/*
 * Drives the in-app checkout WebView. Link taps either go to external apps through ACTION_VIEW
 * intents or open native product, collection, login, register and link screens. On each page start
 * it shows the progress bar and tints the back and forward buttons by history. On each finish it
 * hides the bar, may scroll to a configured element, handles the Alipay return, closes on the cart
 * page and refreshes or polls the checkout. The busy and alipayReturned flags, scrollCount and
 * allowedUrls are state shared across these callbacks.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import app.callbacks.MiscUtils;
import app.callbacks.MultiActionRunnable;
import app.callbacks.CommonHelpers;
import app.checkout2.CheckoutApi;
import app.events.CheckoutEvent;
import app.model.FeatureFlags;
import app.playback.SettingsBundleable;
import graph.RetryHandler;
import storefront.OrderData;
import com.belrito.R;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

public class CheckoutWebViewClient2 extends WebViewClient {
    public Activity activity;
    public boolean busy = false;
    public ShopneyProgressBar progressBar;
    public ImageView backButton;
    public ImageView forwardButton;
    /**
     * Built per instance from the shop domain, and compared by exact string equality in
     * onPageFinished, so a query string or trailing slash will not match.
     */
    public String cartUrl = buildCartUrl();

    /**
     * The default Realm is opened only to read the shop domain and is closed in finally, even if
     * the lookup throws.
     */
    private static String buildCartUrl() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            return "https://" + AppSettings.getShopConfig(realm).getDomain() + "/cart";
        } finally {
            realm.close();
        }
    }

    /**
     * Zero means the configured scroll is still due; it becomes one after the script is injected
     * and returns to zero on the payment-method step.
     */
    public int scrollCount = 0;
    public boolean alipayReturned = false;
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * URLs in this list skip product and collection interception and are also passed to the
     * screens opened for other links.
     */
    public ArrayList<String> allowedUrls = new ArrayList<String>();

    public CheckoutWebViewClient2(Activity activity, ShopneyProgressBar progressBar, ImageView backButton,
                                  ImageView forwardButton, LinearLayout webviewToolbar) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
    }

    /**
     * Logged-in users get a CheckoutEvent on the EventBus; for others a UI-thread task is posted
     * only while busy is false.
     */
    public final void redirectToCart() {
        boolean isLoggedIn = BelritoApplication.instance.isLoggedIn();
        if (isLoggedIn) {
            EventBus.getDefault().post(new CheckoutEvent());
        } else if (!busy) {
            activity.runOnUiThread(new com.appsflyer.internal.c(this, 3));
        }
    }

    /**
     * Returning true stops the WebView from loading the URL itself; unmatched URLs fall through to
     * the default WebViewClient handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Failures to start the activity, including no app being able to handle the link, are
        // swallowed, and the method still falls through to the default handling at the end.
        if (CommonHelpers.urlContains(request, "alipays://platformapi/startApp") && !alipayReturned) {
            Uri uri = request.getUrl();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            } catch (Exception ignored) {

            }
        } else {
            // Any scheme other than http or https, such as tel: or mailto:, is sent out as an
            // intent and never loaded, whether or not an app accepted it.
            if (!URLUtil.isNetworkUrl(request.getUrl().toString())) {
                Uri uri = request.getUrl();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    activity.startActivity(intent);
                } catch (Exception ignored) {

                }
                return true;
            } else if (FeatureFlags.isLinkInterceptionEnabled()){
                // The last path segment becomes the handle, so /products/red-shirt opens the
                // product screen with red-shirt.
                if (AppUtils.hasPathSegment(request.getUrl(), "products") && !MiscUtils.urlInList(request, allowedUrls)) {
                    String handle = request.getUrl().getLastPathSegment();
                    ShowcaseNavigator.openProduct(activity, handle, request.getUrl().toString(), allowedUrls, null, false);
                    return true;
                } else if (AppUtils.hasPathSegment(request.getUrl(), "collections") && !MiscUtils.urlInList(request, allowedUrls)) {
                    String handle = request.getUrl().getLastPathSegment();
                    ShowcaseNavigator.openCollection(activity, handle, request.getUrl().toString(), allowedUrls, null, false);
                    return true;
                } else if (CommonHelpers.urlContains(request, "/account/login")) {
                    ShowcaseNavigator.openLogin(activity);
                    return true;
                } else if (CommonHelpers.urlContains(request, "/account/register")) {
                    ShowcaseNavigator.openRegister(activity);
                    return true;
                } else if (CommonHelpers.urlContains(request, "/blogs")) {
                    AppUtils.openLink(request.getUrl(), activity, Boolean.FALSE);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);
        // Reaching the payment-method step resets scrollCount so the scroll runs again on that
        // page.
        if (url.contains("step=payment_method"))
            scrollCount = 0;

        if (scrollCount == 0) {
            String scrollTarget = FeatureFlags.getScrollSelector();
            if (scrollTarget != null && !TextUtils.isEmpty(scrollTarget)) {
                // A leading dot targets the first element of that class; anything else is taken as
                // an id with an optional leading #. Example: ".summary" scrolls to the first
                // element of class summary, "#total" to the element with id total.
                if(scrollTarget.startsWith(".")){
                    view.loadUrl("javascript:scrollTo(0,document.getElementsByClassName('" + scrollTarget.replaceFirst(".", "") + "')[0].offsetTop);");
                } else {
                    view.loadUrl("javascript:scrollTo(0,document.getElementById('" + scrollTarget.replaceFirst("#", "") + "').offsetTop);");
                }
                scrollCount++;
            }
        }
        if (url.contains("https://mclient.alipay.com")) {
            alipayReturned = true;
            // The Handler uses the current thread's looper and runs the task 5 s after the Alipay
            // page loads.
            new Handler().postDelayed(new MultiActionRunnable(this, 4), 5000L);
        }
        if (url.equals(cartUrl))
            activity.finish();

        // On the order confirmation page, the checkout is asked for until it is ready with its order
        // (OrderStateHandler tracks the order and redirects to the cart), and a follow-up runs after
        // 2 s. Otherwise the current checkout is fetched again by id when one exists and busy is false.
        if (url.contains("thank_you")) {
            if (BelritoApplication.instance.checkout != null) {
                BelritoApplication.instance.getGraphClient().queryGraph(OrderData.query(SettingsBundleable.TYPE_ZERO))
                        .enqueue(null, new RetryHandler(3, 1000L, 1.2f, ReadyStateChecker.INSTANCE), new OrderStateHandler(this));
            }
            // Scheduled on the main looper whether or not a checkout exists.
            new Handler(Looper.getMainLooper()).postDelayed(new app.checkout.DeferredTask(this, 5), 2000L);
        } else if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.getId() != null && !busy) {
            CheckoutApi.fetchProductById(BelritoApplication.instance.checkout.getId(),
                    new OwnerCallbackPoster(this));
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
        // Enabled buttons are tinted color_26 and disabled ones base_selected, both with SRC_IN.
        if(view.canGoBack())
            backButton.setColorFilter(ContextCompat.getColor(activity, R.color.color_26), PorterDuff.Mode.SRC_IN);
        else
            backButton.setColorFilter(ContextCompat.getColor(activity, R.color.base_selected), PorterDuff.Mode.SRC_IN);

        if(view.canGoForward())
            forwardButton.setColorFilter(ContextCompat.getColor(activity, R.color.color_26), PorterDuff.Mode.SRC_IN);
        else
            forwardButton.setColorFilter(ContextCompat.getColor(activity, R.color.base_selected), PorterDuff.Mode.SRC_IN);
    }
}
