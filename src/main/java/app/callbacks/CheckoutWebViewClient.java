/*
 * Watches the checkout web view for the address screen and reacts to the checkout step named in
 * each finished page's URL. The payment and shipping-method steps hide the progress bar and tell
 * the activity checkout is ready. The contact-information step runs a script that clicks the
 * pickup delivery option, then queues a follow-up action on the UI thread. URL loading and page
 * start keep the default WebView behaviour.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.actions.ActivityAction;

public class CheckoutWebViewClient extends WebViewClient {

    public final CommonChooseAdressActivity activity;

    public CheckoutWebViewClient(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url.contains("step=payment") || url.contains("step=shipping_method")) {
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.onCheckoutReady("");
        } else if (url.contains("step=contact_information")) {
            // Choose Pick up
            this.activity.checkoutWebView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    CheckoutWebViewClient.this.activity.runOnUiThread(new ActivityAction(CheckoutWebViewClient.this, 3));
                }
            });
        }

        super.onPageFinished(view, url);
    }
}
