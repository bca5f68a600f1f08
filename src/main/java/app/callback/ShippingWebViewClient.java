/*
 * Watches page loads in the shipping checkout web view. A URL with step=payment or
 * step=shipping_method hides the checkout activity's progress layout and posts a StepChangeEvent
 * for "shipping". A URL with step=contact_information runs script that clicks the delivery-pickup
 * option, and the script's answer returns through CheckoutWebHolder, which queues a
 * DelayedButtonAction on the UI thread. The other overrides only defer to WebViewClient.
 */
package app.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.events.StepChangeEvent;
import org.greenrobot.eventbus.EventBus;
import app.dialog.DelayedButtonAction;

public class ShippingWebViewClient extends WebViewClient {

    public final CommonShippingFragment shippingFragment;

    public ShippingWebViewClient(CommonShippingFragment fragment) {
        this.shippingFragment = fragment;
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
        // Any exception here is swallowed, including a null url or an activity that is not a
        // CommonCheckoutActivity, and super.onPageFinished is then skipped.
        try {
            // The URL is matched by substring, and the payment and shipping-method steps are
            // checked first, so a URL naming both a matching step and contact_information takes
            // this branch.
            if (url.contains("step=payment") || url.contains("step=shipping_method")) {
                // A detached fragment returns early, which also skips super.onPageFinished.
                if (shippingFragment.getActivity() == null)
                    return;
                ((CommonCheckoutActivity) shippingFragment.getActivity()).progressLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new StepChangeEvent("shipping"));

            } else if (url.contains("step=contact_information")) {
                // With no web view on the fragment, the pick-up click is skipped.
                WebView webView = shippingFragment.checkoutWebView;
                if (webView != null) {
                    webView.evaluateJavascript(
                            "document.querySelector(\"#checkout_id_delivery-pickup\").click()",
                            new CheckoutWebHolder()
                    );
                }
            }
            super.onPageFinished(view, url);
        } catch (Exception ignored){
        }
    }

    /** The answer to the contact step's pick-up click; CheckoutReceiveCallback reaches the client through it. */
    public class CheckoutWebHolder implements ValueCallback<String> {
        /**
         * Exposes the enclosing client so code outside this class can reach it through the holder.
         */
        public final ShippingWebViewClient outer = ShippingWebViewClient.this;

        @Override
        public void onReceiveValue(String value) {
            // The script's returned value is ignored; the button action is queued only while the
            // fragment has an activity.
            if (shippingFragment.getActivity() != null)
                shippingFragment.getActivity().runOnUiThread(
                        new DelayedButtonAction(this, 2));
        }
    }
}
