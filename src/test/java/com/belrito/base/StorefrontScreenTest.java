package com.belrito.base;

import com.belrito.BelritoApplication;

import org.junit.After;
import org.junit.Before;


import io.realm.Realm;
import okhttp3.mockwebserver.MockWebServer;

/** The Storefront on this machine, an empty store, and the buyer's country chosen on an earlier run. */
public abstract class StorefrontScreenTest {
    protected MockWebServer server = new MockWebServer();
    protected BelritoApplication app;

    @Before
    public void startStorefront() throws Exception {
        server.start();
        app = BelritoApplication.instance;
        app.storefrontUrl = server.url("/").toString();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        app.preferences.edit().putString("currentCurrency", "{\"code\":\"EUR\",\"countryCode\":\"DE\"}").commit();
    }

    /** Start-up's settings of made-up initial data with these application config fields; the Storefront stays this one. */
    protected void stored(String applicationConfig) {
        StartupSettingsTest.stored("http://localhost:1/", applicationConfig, "", "[]");
        app.storefrontUrl = server.url("/").toString();
    }

    @After
    public void stopStorefront() throws Exception {
        server.shutdown();
    }
}
