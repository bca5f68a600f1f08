package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import storefront.GraphClient;

/**
 * The app's Application, created by Android before any screen. The code reaches it everywhere as
 * {@code BelritoApplication.instance}.
 */
public class BelritoApplication extends Application {
    public static BelritoApplication instance;
    public SharedPreferences preferences;
    /** The shop's Storefront base URL ({@code https://<shop domain>/}) and access token, from its stored config. */
    public String storefrontUrl;
    public String storefrontToken;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** The Storefront GraphQL client, on the shop's current URL and token. */
    public GraphClient getGraphClient() {
        return new GraphClient(storefrontUrl, storefrontToken);
    }
}
