package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import com.belrito.R;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ObservableWebView;

import app.callbacks.ClickHandler;
import app.callbacks.FullscreenToggleListener;
import app.callbacks.NavigationBackForwardClickListener;
import app.callbacks.NavigationClickListener3;
import app.callbacks.NavigationClickListener4;
import app.callbacks.ShowcaseWebListener;
import app.dialog.FullscreenWebChromeClient;

/**
 * Shows the web address of a showcase item or a product's link (extra "url", title "title") over
 * the screen it is opened from; with "pendingTransation" "bottom" it slides up from the bottom.
 * Its bar goes back and forward and shares the address, and slides away while the page scrolls
 * down. The shop's pages call the app through {@link WebAppInterface}.
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {
    public static int initMarker;

    public ObservableWebView webView;
    public View progressView;
    public View navigationLayout;
    /** Set while the bar slides away, so that further scrolling does not start it again. */
    public boolean bottomBarHiding;
    public long animationDuration = 400;
    public boolean fromBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromBottom = "bottom".equals(getIntent().getStringExtra("pendingTransation"));
        if (fromBottom) {
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
        setContentView(R.layout.activity_common_showcase_url);
        ((BelritoTextView) findViewById(R.id.titleText)).setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        progressView = findViewById(R.id.loadingView);
        navigationLayout = findViewById(R.id.navigationLayout);
        findViewById(R.id.browserButton).setVisibility(View.GONE);
        findViewById(R.id.shareButton).setOnClickListener(new NavigationClickListener4(this, 2));
        findViewById(R.id.forwardButton).setOnClickListener(new ClickHandler(this, 0));
        findViewById(R.id.closeButton).setOnClickListener(new NavigationClickListener3(this, 0));
        findViewById(R.id.backButton).setOnClickListener(new NavigationBackForwardClickListener(this, 0));
        FullscreenWebChromeClient chromeClient = CommonUrlFragment.setUpWebView(this, webView, progressView,
                navigationLayout, findViewById(R.id.videoContainer));
        chromeClient.fullscreenListener = new FullscreenToggleListener(this);
        webView.setOnScrollChangedCallback(new ShowcaseWebListener(this));
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Brings the navigation bar back, sliding in. */
    public void showBottomBar() {
        CommonUrlFragment.showSliding(navigationLayout, animationDuration);
    }

    @Override
    public void finish() {
        super.finish();
        if (fromBottom) {
            overridePendingTransition(0, R.anim.slide_out_bottom);
        }
    }

    /** What the shop's web pages shown here call in the app, as the script object "Android". */
    public static class WebAppInterface {
        public final CommonShowcaseUrlActivity this$0;

        public WebAppInterface(CommonShowcaseUrlActivity activity) {
            this.this$0 = activity;
        }
    }
}
