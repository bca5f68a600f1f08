package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belrito.R;
import com.belrito.base.util.FragmentFunction;
import com.belrito.base.view.ObservableWebView;

import app.playback.PlayerListenerAdapter;

/**
 * A page of the shop's web site opened from a showcase footer (argument "url"), shown from the
 * offset "minScrollY" down: the page opens there and is kept from scrolling above it, so the
 * site's own header stays out of sight.
 */
@FragmentFunction
public class CommonFooterDetailFragment extends BaseFragment {
    public ObservableWebView webView;
    public int minScrollY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_url, container, false);
        webView = view.findViewById(R.id.webView);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        minScrollY = arguments.getInt("minScrollY");
        CommonUrlFragment.setUpWebView(this, webView, view.findViewById(R.id.loadingView), null,
                view.findViewById(R.id.videoContainer));
        webView.setWebViewClient(new CommonUrlFragment.PageClient(view.findViewById(R.id.loadingView), null) {
            @Override
            public void onPageFinished(WebView page, String url) {
                super.onPageFinished(page, url);
                page.scrollTo(0, minScrollY);
            }
        });
        webView.setOnScrollChangedCallback(new PlayerListenerAdapter(this));
        String url = arguments.getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }
}
