package com.belrito.base.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;
import com.belrito.base.util.FragmentFunction;
import com.belrito.base.view.ObservableWebView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.callback.FullscreenListener;
import app.dialog.FullscreenWebChromeClient;
import app.callbacks.ClickDispatcher;
import app.callbacks.NavigationClickListener2;
import app.callbacks.ViewClickHandler;
import app.callbacks.WebNavClickListener;
import app.event.MultiCallbackAdapter;

/**
 * A menu page that shows a web address (argument "url") in the app, with a bar to go back and
 * forward, share the address and open it in the browser. The bar slides away while the page
 * scrolls down and comes back when it scrolls up; web video can go full screen.
 */
@FragmentFunction
public class CommonUrlFragment extends BaseFragment {
    public ObservableWebView webView;
    public View loadingView;
    public View navigationBar;
    /** Set while the bar slides away, so that further scrolling does not start it again. */
    public boolean navigationHidden;
    public long animationDuration = 400;
    public FullscreenWebChromeClient chromeClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_url, container, false);
        webView = view.findViewById(R.id.webView);
        loadingView = view.findViewById(R.id.loadingView);
        navigationBar = view.findViewById(R.id.navigationLayout);
        chromeClient = setUpWebView(this, webView, loadingView, navigationBar, view.findViewById(R.id.videoContainer));
        chromeClient.fullscreenListener = new FullscreenListener(this);
        view.findViewById(R.id.backButton).setOnClickListener(new ViewClickHandler(this, 4));
        view.findViewById(R.id.forwardButton).setOnClickListener(new WebNavClickListener(this, 2));
        view.findViewById(R.id.shareButton).setOnClickListener(new ClickDispatcher(this, 3));
        view.findViewById(R.id.browserButton).setOnClickListener(new NavigationClickListener2(this, 2));
        webView.setOnScrollChangedCallback(new MultiCallbackAdapter(this));
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }

    /** Brings the navigation bar back, sliding in. */
    public void showNavigationBar() {
        showSliding(navigationBar, animationDuration);
    }

    /**
     * Sets up a page's web view: scripts and storage on, the loading view shown while a page loads
     * and the navigation bar once there is history, web video full screen over the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static FullscreenWebChromeClient setUpWebView(Object host, WebView webView, View loadingView,
            View navigationBar, View videoContainer) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PageClient(loadingView, navigationBar));
        FullscreenWebChromeClient chromeClient = new FullscreenWebChromeClient(host, webView, (ViewGroup) videoContainer);
        webView.setWebChromeClient(chromeClient);
        return chromeClient;
    }

    /** Shows a bar that slid away, sliding it in from below. */
    public static void showSliding(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp).duration(duration).playOn(view);
    }

    /** Shows the loading view while a page loads, and the navigation bar once the page has history. */
    public static class PageClient extends WebViewClient {
        final View loadingView;
        final View navigationBar;

        public PageClient(View loadingView, View navigationBar) {
            this.loadingView = loadingView;
            this.navigationBar = navigationBar;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setVisibility(View.GONE);
            if (navigationBar != null && (view.canGoBack() || view.canGoForward())) {
                navigationBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
