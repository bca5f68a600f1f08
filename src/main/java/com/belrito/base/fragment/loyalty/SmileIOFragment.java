package com.belrito.base.fragment.loyalty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import loyalty.listeners.SmileWebViewClient;

/**
 * The shop's Smile.io page in a web view. Its links to log in or sign up open the app's own
 * screens; those to products, collections and pages do too when native routing is on.
 */
public class SmileIOFragment extends BaseFragment {
    public static final int REQUEST_CODE = 600;

    public WebView webView;
    public ShopneyProgressBar progressBar;
    /** The links the page opened natively already, which it then loads itself. */
    public ArrayList<String> urlList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new SmileWebViewClient(this));
        // Smile's client tells no page loads, so the page shows as it loads.
        progressBar.setVisibility(View.GONE);
        return view;
    }

    /** Loads the page again, after the customer's account was validated, to show it signed in. */
    public void reload() {
        webView.reload();
    }

    /** The activity the fragment is shown in, or null once it is detached. */
    public Context getFragmentContext() {
        return getActivity();
    }
}
