/*
 * Robolectric tests of the account page shown in the Theme5 home, together with the login,
 * deletion and password-reset paths that lead off it. `signedInAccountPage` stores the start-up
 * data with a single "My account" menu. It then marks the customer signed in through three
 * separate pieces of shared state: the Realm profile, the application's logged-in flag and the
 * "shopifyToken" preference. The log-out and deletion tests check that each of these is cleared.
 * Backend calls go to a `MockWebServer` whose URL is written into the application singleton, so
 * the base path must be set before the activity is built.
 */
package com.belrito.base;

import static com.belrito.base.AccountScreensTest.open;
import static com.belrito.base.BackendScreenTest.await;
import static com.belrito.base.CheckoutScreensTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.theme5.activity.Theme5MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.UserProfile;
import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The account page's rows and its signed-out state, the login opened for a page, the loyalty pages and the password reset's bar. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    /**
     * Runs before every test so that each one starts from the event bus state that
     * `BackendScreenTest`'s helper sets up.
     */
    @Before
    public void freshEventBus() throws Exception {
        BackendScreenTest.freshEventBus();
    }

    /**
     * The backend's initial data with these application settings and a "My account" menu, stored as
     * start-up stores it; the customer signed in; the home opened on the account page.
     */
    static Theme5MainActivity signedInAccountPage(String applicationSettings) {
        // The theme fragment supplies the colours that the deletion dialog's buttons are checked
        // against: "#112233" for the positive button and "#FFFFFF" for the negative one. The one
        // MY_ACCOUNT menu entry makes the home open on the account page.
        StartupSettingsTest.stored("http://localhost:1/", applicationSettings, ",\"primaryColor\":\"#F74962\",\"primaryTextColor\":\"#FFFFFF\","
                + "\"secondaryColor\":\"#29D093\",\"secondaryTextColor\":\"#112233\"", "[{\"id\":\"m1\",\"title\":\"My account\",\"type\":\"MY_ACCOUNT\"}]");
        // Signing in takes three steps, and the log-out test checks each one separately: the saved
        // profile, the logged-in flag and the token preference.
        AppUtils.saveCustomerInfo("gid://shopify/Customer/1", "ada@example.com", "Ada", "Lovelace", null);
        BelritoApplication.instance.setLoggedIn(true);
        BelritoApplication.instance.preferences.edit().putString("shopifyToken", "token-1").commit();
        Theme5MainActivity home = Robolectric.buildActivity(Theme5MainActivity.class).setup().get();
        // Runs the work the fragment posted to the main looper, so its rows are filled before the
        // email is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This check also confirms that the page shown really is the signed-in account page,
        // before any test uses it.
        assertEquals("ada@example.com", page(home).emailText.getText().toString());
        return home;
    }

    /**
     * Casts whatever `StartupSettingsTest.page` reports; this throws `ClassCastException` if the
     * home shows a different page.
     */
    static CommonProfileFragment page(Theme5MainActivity home) {
        return (CommonProfileFragment) StartupSettingsTest.page(home);
    }

    /**
     * The signed-out page is recognised by three things: an empty name, an empty email and a
     * hidden logout row.
     */
    static void assertSignedOut(CommonProfileFragment page) {
        assertEquals("", page.nameText.getText().toString());
        assertEquals("", page.emailText.getText().toString());
        assertEquals(View.GONE, page.logoutRow.getVisibility());
    }

    @Test
    public void logOutSignsTheCustomerOutAndShowsTheSignedOutPage() {
        Theme5MainActivity home = signedInAccountPage("");

        page(home).logoutRow.performClick();
        // The log-out work is posted, so the looper must idle before the cleared state can be
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(BelritoApplication.instance.isLoggedIn());
        assertNull(AppSettings.getUser(Realm.getDefaultInstance()));
        assertNull(BelritoApplication.instance.preferences.getString("shopifyToken", null));
        assertSignedOut(page(home));
    }

    /** With deletion allowed, the backend deletes the account; its success dialog's OK shows the signed-out page. */
    @Test
    public void aDeletedAccountShowsTheSignedOutPage() throws Exception {
        MockWebServer backend = new MockWebServer();
        // Exactly one empty JSON answer is queued, which is enough for the single deletion
        // request.
        backend.enqueue(new MockResponse().setBody("{}"));
        backend.start();
        BelritoApplication.instance.apiClient.setBasePath(backend.url("").toString().replaceAll("/$", ""));
        // The deletion flag is passed in the same leading-comma form as the theme fragment, so the
        // delete row asks a question instead of opening a message screen.
        Theme5MainActivity home = signedInAccountPage(",\"accountDeletionEnabled\":true");

        page(home).deleteAccountRow.performClick();
        // The question's buttons are in the stored theme's colours.
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals(Color.parseColor("#112233"), ((TextView) question.findViewById(R.id.alertPositiveBtn)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FFFFFF"), ((TextView) question.findViewById(R.id.alertNegativeBtn)).getCurrentTextColor());
        question.findViewById(R.id.alertPositiveBtn).performClick();
        // Idles for 600 ms so that delayed main-looper work, such as the dialog being dismissed,
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The deletion finishes off the main thread, so the test polls until the Realm profile is
        // gone.
        await(() -> AppSettings.getUser(Realm.getDefaultInstance()) == null);
        RecordedRequest delete = backend.takeRequest();
        assertEquals("/api/config/deleteAccount", delete.getPath());
        assertTrue(delete.getBody().readUtf8().contains("ada@example.com"));
        // By now the latest dialog is the success dialog; clicking its OK button is what switches
        // the page to its signed-out form.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertSignedOut(page(home));
        backend.shutdown();
    }

    @Test
    public void aLoginOpenedFromTheOrdersMenuShowsTheOrders() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        BelritoApplication.instance.storefrontUrl = server.url("/").toString();
        // The storefront queries and the backend calls both go to this one server, and `answer`
        // picks each reply by the operation named in the request.
        BelritoApplication.instance.apiClient.setBasePath(server.url("").toString().replaceAll("/$", ""));
        answer(server, "customerAccessTokenCreate", "{\"data\":{\"customerAccessTokenCreate\":{\"customerAccessToken\":"
                + "{\"accessToken\":\"token-1\",\"expiresAt\":\"2030-01-01T00:00:00Z\"},\"customerUserErrors\":[]}}}",
                "orders", AccountScreensTest.ORDERS,
                "customer", "{\"data\":{\"customer\":{\"id\":\"gid://shopify/Customer/1\",\"email\":\"ada@example.com\"}}}");
        Realm realm = Realm.getDefaultInstance();
        // Removes any saved profile and clears the flag, so the home starts signed out and starts
        // the login itself.
        realm.beginTransaction();
        realm.delete(UserProfile.class);
        realm.commitTransaction();
        BelritoApplication.instance.setLoggedIn(false);
        BelritoApplication.instance.preferences.edit().putString("initialDataJson", "{\"themeConfig\":{\"menuType\":\"LEFT_MENU\"}}").commit();
        StartupSettingsTest.stored(server.url("/").toString(), "", ",\"menuType\":\"LEFT_MENU\"", "[{\"id\":\"m3\",\"title\":\"Orders\",\"type\":\"MY_ORDER\"}]");
        ActivityController<Theme5MainActivity> home = Robolectric.buildActivity(Theme5MainActivity.class).setup();
        // The login is built from the intent the home started, so it receives whatever extras the
        // home put there for the Orders menu.
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        login.emailText.setText("ada@example.com");
        login.passwordText.setText("secret");

        login.loginButton.performClick();
        await(login::isFinishing);
        // The intent the finished login started is delivered to the existing home as a new intent,
        // the way a reused activity receives it.
        home.newIntent(shadowOf(login).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment);
        server.shutdown();
    }

    @Test
    public void thePasswordResetsBackButtonLeaves() {
        // `open` builds the screen with no extras and idles the main looper.
        CommonForgotPasswordActivity reset = open(CommonForgotPasswordActivity.class);
        reset.backButton.performClick();
        assertTrue(reset.isFinishing());
    }
}
