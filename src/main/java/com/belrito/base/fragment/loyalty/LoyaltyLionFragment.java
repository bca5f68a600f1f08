package com.belrito.base.fragment.loyalty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import loyalty.listeners.LoyaltyWebViewClient;

/**
 * The shop's LoyaltyLion page in a web view. Its links to log in or sign up open the app's own
 * screens; those to products and collections do too when native routing is on.
 */
public class LoyaltyLionFragment extends BaseFragment {
    public WebView webView;
    public ShopneyProgressBar progressBar;
    /** The links the page opened natively already, which it then loads itself. */
    public ArrayList<String> urlList = new ArrayList<>();
    /** The menu item the page was opened from, if any ("menuId"). */
    public String menuId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new LoyaltyWebViewClient(this));
        menuId = getArguments() != null ? getArguments().getString("menuId") : null;
        return view;
    }

    /** The activity the fragment is shown in, or null once it is detached. */
    public Context getFragmentContext() {
        return getActivity();
    }

    /** A context even after the fragment is detached: the application's then. */
    public Context getSafeContext() {
        return getContext() != null ? getContext() : BelritoApplication.instance;
    }
}
