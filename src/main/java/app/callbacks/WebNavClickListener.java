/*
 * Handles back and forward navigation buttons. Type 0 closes the preview activity through
 * onBackPressed. Type 1 steps the web checkout's WebView forward, and other types step a
 * CommonUrlFragment's WebView forward. target is cast to the class its type expects.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.fragment.CommonUrlFragment;

public final class WebNavClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public WebNavClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonPreviewWebViewActivity commonPreviewWebViewActivity = (CommonPreviewWebViewActivity) this.target;
                commonPreviewWebViewActivity.onBackPressed();
                return;
            case 1:
                CommonWebCheckoutActivity commonWebCheckoutActivity = (CommonWebCheckoutActivity) this.target;
                // canGoForward guards the step, so a tap with no forward history does nothing.
                if (commonWebCheckoutActivity.webView.canGoForward()) {
                    commonWebCheckoutActivity.webView.goForward();
                    return;
                }
                return;
            default:
                CommonUrlFragment commonUrlFragment = (CommonUrlFragment) this.target;
                if (commonUrlFragment.webView.canGoForward()) {
                    commonUrlFragment.webView.goForward();
                    return;
                }
                return;
        }
    }
}
