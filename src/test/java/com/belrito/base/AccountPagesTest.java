package com.belrito.base;

import static com.belrito.base.AccountScreensTest.open;
import static com.belrito.base.BackendScreenTest.await;
import static com.belrito.base.CheckoutScreensTest.answer;
import static com.belrito.base.AccountScreensTest.shown;
import static com.belrito.base.CheckoutScreensTest.storeSignedInCustomer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.dialog.AppSettings;
import app.model.AppConfig;
import app.model.MenuItem;
import app.model.UserProfile;
import io.realm.Realm;
import okhttp3.mockwebserver.MockWebServer;

/** The account page's rows, the login opened for a page, the loyalty pages and the password reset's bar. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    @Test
    public void logOutSignsTheCustomerOut() {
        storeSignedInCustomer();
        BelritoApplication.instance.setLoggedIn(true);
        BelritoApplication.instance.preferences.edit().putString("shopifyToken", "token-1").commit();
        CommonProfileDetailActivity host = open(CommonProfileDetailActivity.class);
        host.replaceFragment(R.id.container, host, new CommonProfileFragment(), "profile", null);
        shadowOf(Looper.getMainLooper()).idle();

        ((CommonProfileFragment) shown(host)).logoutRow.performClick();

        assertFalse(BelritoApplication.instance.isLoggedIn());
        assertNull(AppSettings.getUser(Realm.getDefaultInstance()));
        assertNull(BelritoApplication.instance.preferences.getString("shopifyToken", null));
    }

    @Test
    public void aLoginOpenedFromTheOrdersMenuShowsTheOrders() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        BelritoApplication.instance.storefrontUrl = server.url("/").toString();
        BelritoApplication.instance.apiClient.setBasePath(server.url("").toString().replaceAll("/$", ""));
        answer(server, "customerAccessTokenCreate", "{\"data\":{\"customerAccessTokenCreate\":{\"customerAccessToken\":"
                + "{\"accessToken\":\"token-1\",\"expiresAt\":\"2030-01-01T00:00:00Z\"},\"customerUserErrors\":[]}}}",
                "orders", AccountScreensTest.ORDERS,
                "customer", "{\"data\":{\"customer\":{\"id\":\"gid://shopify/Customer/1\",\"email\":\"ada@example.com\"}}}");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(UserProfile.class);
        realm.commitTransaction();
        BelritoApplication.instance.setLoggedIn(false);
        BelritoApplication.instance.preferences.edit().putString("initialDataJson", "{\"themeConfig\":{\"menuType\":\"LEFT_MENU\"}}").commit();
        AppSettings.setList(Arrays.asList(new Gson().fromJson("{\"appId\":\"a1\"}", AppConfig.class)));
        AppSettings.setList(Arrays.asList(new Gson().fromJson("{\"id\":\"m3\",\"name\":\"Orders\",\"type\":\"MY_ORDER\",\"sequence\":0}", MenuItem.class)));
        ActivityController<Theme5MainActivity> home = Robolectric.buildActivity(Theme5MainActivity.class).setup();
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        login.emailText.setText("ada@example.com");
        login.passwordText.setText("secret");

        login.loginButton.performClick();
        await(login::isFinishing);
        home.newIntent(shadowOf(login).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment);
        server.shutdown();
    }

    @Test
    public void thePasswordResetsBackButtonLeaves() {
        CommonForgotPasswordActivity reset = open(CommonForgotPasswordActivity.class);
        reset.backButton.performClick();
        assertTrue(reset.isFinishing());
    }
}
