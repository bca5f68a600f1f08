package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.R;
import com.belrito.base.util.FragmentFunction;
import com.belrito.base.view.ObservableWebView;

import app.callbacks.NavigationBackForwardClickListener;
import app.callbacks.NavigationClickListener3;
import app.callbacks.ShareFilterClickListener;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.ContentSyncHelper;
import app.dialog.WeglotTranslator;
import app.model.Page;
import app.model.ShopConfig;
import app.tasks.ActivityCallback;
import io.realm.Realm;

/**
 * A menu page that shows one of the shop's pages (argument "pageId"): its text, laid out as a web
 * page on the shop's address, or else its address. A bar under it goes back and forward and
 * shares the page; it slides away while the page scrolls down.
 */
@FragmentFunction
public class CommonPageFragment extends BaseFragment {
    public ObservableWebView webView;
    public View loadingView;
    public View navigationLayout;
    /** Set while the bar slides away, so that further scrolling does not start it again. */
    public boolean isNavigationHidden;
    public long animationDuration = 400;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_url, container, false);
        webView = view.findViewById(R.id.webView);
        loadingView = view.findViewById(R.id.loadingView);
        navigationLayout = view.findViewById(R.id.navigationLayout);
        view.findViewById(R.id.browserButton).setVisibility(View.GONE);
        view.findViewById(R.id.shareButton).setOnClickListener(new ShareFilterClickListener(this, 1));
        view.findViewById(R.id.backButton).setOnClickListener(new NavigationBackForwardClickListener(this, 2));
        view.findViewById(R.id.forwardButton).setOnClickListener(new NavigationClickListener3(this, 1));
        CommonUrlFragment.setUpWebView(this, webView, loadingView, navigationLayout, view.findViewById(R.id.videoContainer));
        webView.setOnScrollChangedCallback(new ActivityCallback(this));
        Realm realm = Realm.getDefaultInstance();
        String pageId = getArguments() != null ? getArguments().getString("pageId") : null;
        Page page = pageId == null ? null : realm.where(Page.class).equalTo("pageId", pageId).findFirst();
        // With translation on, the page shows once ContentSyncHelper has translated it.
        if (page != null && WeglotTranslator.isAutoTranslateEnabled()) {
            ContentSyncHelper.syncPage(page, (success, results) -> {
                showPage(page);
                realm.close();
            });
        } else {
            showPage(page);
            realm.close();
        }
        return view;
    }

    void showPage(Page page) {
        if (page != null && !TextUtils.isEmpty(page.getDescription())) {
            Realm realm = Realm.getDefaultInstance();
            ShopConfig shop = AppSettings.getShopConfig(realm);
            String base = shop != null ? "https://" + shop.getDomain() + "/" : null;
            realm.close();
            webView.loadDataWithBaseURL(base, AppUtils.buildHtml(getContext(), page.getDescription()), "text/html", "utf-8", null);
        } else if (page != null && !TextUtils.isEmpty(page.getUrl())) {
            webView.loadUrl(page.getUrl());
        }
    }

    /** Brings the navigation bar back, sliding in. */
    public void showNavigationLayout() {
        CommonUrlFragment.showSliding(navigationLayout, animationDuration);
    }
}
