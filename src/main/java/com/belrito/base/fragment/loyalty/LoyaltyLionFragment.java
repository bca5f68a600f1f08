package com.belrito.base.fragment.loyalty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import app.checkout2.AppStartup;
import app.checkout2.ResultCallback2;
import loyalty.listeners.LoyaltyRefreshTask;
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

    /**
     * Back from the log-in (600) or sign-up (500) its links opened: the customer's loyalty credentials
     * are loaded, and the page then shows the customer signed in (LoadCallback).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 600 || requestCode == 500) && resultCode == Activity.RESULT_OK) {
            AppStartup.initLoyaltyLion(new LoadCallback(this));
        }
    }

    /** Loads the page shown again. */
    public void reloadPage() {
        progressBar.setVisibility(View.VISIBLE);
        webView.reload();
    }

    /** The answer to loading the loyalty credentials, on the HTTP client's thread. */
    public static class LoadCallback implements ResultCallback2 {
        public final LoyaltyLionFragment this$0;

        public LoadCallback(LoyaltyLionFragment fragment) {
            this$0 = fragment;
        }

        @Override
        public void onResult(boolean success, Object... data) {
            if (this$0.getActivity() != null) {
                this$0.getActivity().runOnUiThread(new LoyaltyRefreshTask(this, success));
            }
        }
    }

    /** A context even after the fragment is detached: the application's then. */
    public Context getSafeContext() {
        return getContext() != null ? getContext() : BelritoApplication.instance;
    }
}
