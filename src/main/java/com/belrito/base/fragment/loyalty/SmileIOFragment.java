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

import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import app.checkout2.AppStartup;
import loyalty.listeners.SmileResultCallback;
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

    /** Back from the log-in (600) or sign-up (500) its links opened: the customer's account is validated (SmileResultCallback). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 600 || requestCode == 500) && resultCode == Activity.RESULT_OK) {
            AppStartup.initSmile(new SmileResultCallback(this));
        }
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
