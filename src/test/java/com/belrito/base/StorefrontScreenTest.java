package com.belrito.base;

import com.belrito.BackendStandIn;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import app.checkout2.AppStartup;

import io.realm.Realm;
import io.swagger.client.model.InitialDataConfigDto;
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

    @After
    public void stopStorefront() throws Exception {
        server.shutdown();
    }

    /** Start-up keeps made-up initial data whose app config has these fields too (applyInitialData, behind the gates); the shop stays this machine's. */
    void startUp(String applicationConfigFields) {
        InitialDataConfigDto dto = new Gson().fromJson(BackendStandIn.INITIAL_DATA.replace("\"messages\":[]", "\"messages\":[]" + applicationConfigFields), InitialDataConfigDto.class);
        System.setProperty("belrito.storefront.url", server.url("/").toString());
        try {
            new AppStartup(Robolectric.buildActivity(BelritoBaseActivity.class).setup().get(), "app-code", null, null, null, null, null, false, null, null).applyInitialData(dto);
        } finally {
            System.clearProperty("belrito.storefront.url");
        }
    }
}
