package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's Application, created by Android before any screen. The code reaches it everywhere as
 * {@code BelritoApplication.instance}.
 */
public class BelritoApplication extends Application {
    public static BelritoApplication instance;
    public SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }
}
