/*
 * Robolectric tests of the login, sign-up, password-reset, profile, order and loyalty screens,
 * each run against a `MockWebServer` that answers the shop's storefront queries and, in some
 * tests, the backend's calls. `setUp` starts the server, points the storefront at it, and stores a
 * currency choice and exactly one customer profile. `tearDown` stops the server and clears the
 * loyalty feature flags, so a provider chosen in one test does not reach the next. Screens are
 * opened with string extras as the app opens them, and fragments are read from the host's
 * container. Some helpers are static and are reused by `AccountPagesTest`.
 */
package com.belrito.base;

import static com.belrito.base.BackendScreenTest.await;
import static com.belrito.base.CheckoutScreensTest.answer;
import static com.belrito.base.CheckoutScreensTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.callbacks.LoginCompleteRunnable;
import app.callbacks.SignUpFinishRunnable;
import app.callbacks2.DismissAndOpenProductRunnable;
import app.dialog.AppSettings;
import app.model.FeatureFlags;
import app.model.UserProfile;
import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The login, account, order and loyalty screens, opened as the app opens them, and the jobs they start. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * One order with one fulfillment tracking URL, a shipping address and one line: variant 3 of
     * product 9, quantity 2. The order tests check these ids and this quantity. The no-tracking
     * test removes the tracking entry by exact string replacement, so that substring must stay as
     * it is.
     */
    static final String ORDERS = "{\"data\":{\"customer\":{\"orders\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/Order/7\","
            + "\"name\":\"#1007\",\"processedAt\":\"2024-05-01T10:00:00Z\",\"totalPrice\":{\"amount\":\"30.0\",\"currencyCode\":\"EUR\"},"
            + "\"successfulFulfillments\":[{\"trackingInfo\":[{\"url\":\"https://carrier.test/7\"}]}],"
            + "\"shippingAddress\":{\"firstName\":\"Ada\",\"lastName\":\"Lovelace\",\"city\":\"Berlin\"},"
            + "\"lineItems\":{\"edges\":[{\"node\":{\"title\":\"Shirt\",\"quantity\":2,\"originalTotalPrice\":{\"amount\":\"30.0\",\"currencyCode\":\"EUR\"},"
            + "\"variant\":{\"id\":\"gid://shopify/ProductVariant/3\",\"title\":\"M\",\"product\":{\"id\":\"gid://shopify/Product/9\",\"title\":\"Shirt\"}}}}]}}}]}}}}";

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server; it is
     * started in `setUp` and shut down in `tearDown`.
     */
    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The storefront URL keeps its trailing slash, unlike the backend base paths elsewhere,
        // which are stripped.
        BelritoApplication.instance.storefrontUrl = server.url("/").toString();
        // The shop's country chosen on an earlier run, and the customer signed in then.
        BelritoApplication.instance.preferences.edit().putString("currentCurrency", "{\"code\":\"EUR\",\"countryCode\":\"DE\"}").commit();
        UserProfile user = new UserProfile();
        user.setCustomerId("gid://shopify/Customer/1");
        user.setEmail("ada@example.com");
        user.setFirstName("Ada");
        // The profile page splits this number into the country code "+49" and the local number
        // "15112345678", as the first test checks.
        user.setPhone("+4915112345678");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Deleting before `copyToRealmOrUpdate` leaves exactly one profile, whatever an earlier
        // test stored.
        realm.delete(UserProfile.class);
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Tests that select the "smile" provider would otherwise leave it set, and the next test
        // would get a `SmileIOFragment` where it expects a `LoyaltyLionFragment`.
        FeatureFlags.integrations.clear();
    }

    /**
     * Extras come in key/value pairs, so `open(X, "from", "loyalty")` puts "from"="loyalty". An
     * odd count throws `ArrayIndexOutOfBoundsException` on the last key. `setup` drives the
     * activity to resumed, and the idle then runs the work it posted.
     */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(BelritoApplication.instance, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Only works for `CommonProfileDetailActivity` hosts; any other activity makes the cast throw.
     */
    static Fragment shown(Activity activity) {
        return ((CommonProfileDetailActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void eachScreenOpensAsTheAppOpensIt() {
        // The "from" extra lands in the login's `from` field but in the sign-up's `source` field.
        assertEquals("serviceManager", open(CommonLoginActivity.class, "from", "serviceManager").from);
        assertEquals("loyalty", open(CommonSignUpActivity.class, "from", "loyalty").source);
        // These two screens are only opened, so the test passes as long as creating them throws
        // nothing.
        open(CommonForgotPasswordActivity.class);
        open(CommonOrderTrackInfoActivity.class, "trackingUrl", server.url("/track/7").toString());

        CommonEditProfileFragment profile = (CommonEditProfileFragment) shown(open(CommonProfileDetailActivity.class, "from", "TYPE_PROFILE"));
        assertEquals("Ada", profile.firstNameInput.getText().toString());
        assertEquals("+49", profile.countryCode);
        assertEquals("15112345678", profile.phoneEditText.getText().toString());

        assertTrue(shown(open(CommonProfileDetailActivity.class, "from", "TYPE_ORDER")) instanceof CommonOrderFragment);

        CommonProfileDetailActivity host = open(CommonProfileDetailActivity.class);
        // An empty detail host is opened without a "from" extra, then given the account page, so
        // its rows can be clicked on their own.
        host.replaceFragment(R.id.container, host, new CommonProfileFragment(), "profile", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ada@example.com", ((CommonProfileFragment) shown(host)).emailText.getText().toString());
        CommonProfileFragment account = (CommonProfileFragment) shown(host);
        account.addressRow.performClick();
        Intent book = shadowOf(host).getNextStartedActivity();
        assertEquals(com.belrito.base.activity.CommonChooseAdressActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("MY_ACCOUNT", book.getStringExtra("from"));
        // Settings are stored with no deletion flag, so the delete row starts a message screen of
        // type "account_delation". In `AccountPagesTest`, the same row with the flag set shows a
        // question dialog instead.
        StartupSettingsTest.stored("http://localhost:1/", "", "", "[]");
        account.deleteAccountRow.performClick();
        Intent request = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("account_delation", request.getStringExtra("type"));

        // With no loyalty integration set, the loyalty screen shows `LoyaltyLionFragment`; after
        // the "smile" provider is put, it shows `SmileIOFragment`.
        assertTrue(open(CommonLoyaltyActivity.class).getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoyaltyLionFragment);
        FeatureFlags.integrations.put("loyalty", Collections.singletonMap("provider", "smile"));
        assertTrue(open(CommonLoyaltyActivity.class).getSupportFragmentManager().findFragmentById(R.id.container) instanceof SmileIOFragment);
    }

    @Test
    public void theLoyaltyPagesLoginLinkOpensTheLoginForItsResult() {
        CommonLoyaltyActivity activity = open(CommonLoyaltyActivity.class);
        LoyaltyLionFragment fragment = (LoyaltyLionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        WebView webView = fragment.webView;

        // A return value of true means the WebView does not load the login page itself; the
        // fragment starts the app's login instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("https://shop.test/account/login")));

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommonLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("loyalty", login.intent.getStringExtra("from"));
        // Only the low 16 bits of the request code are compared, so anything the host activity
        // puts in the upper bits is ignored. 600 is also the code fed to the fragment's
        // `onActivityResult` in the credential test.
        assertEquals(600, login.requestCode & 0xffff);
    }

    @Test
    public void aCompletedLoginWithoutConversationsOpensANewMessage() {
        CommonLoginActivity activity = open(CommonLoginActivity.class, "productId", "9");
        // Clearing the conversations is what makes a completed login open a new "main" message,
        // carrying the screen's "productId" of "9".
        BelritoApplication.instance.chatList.clear();

        new LoginCompleteRunnable(activity, true).run();

        Intent message = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("main", message.getStringExtra("type"));
        assertEquals("9", message.getStringExtra("productId"));
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFinishedSignUpReturnsOk() {
        CommonSignUpActivity activity = open(CommonSignUpActivity.class, "from", "loyalty");
        // The loading view is forced visible first, so its GONE state afterwards shows that the
        // runnable hid it.
        activity.loadingView.setVisibility(View.VISIBLE);

        new SignUpFinishRunnable(activity, true).run();

        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCustomersOrderOpensWithItsLinesAndALineOpensItsProduct() throws Exception {
        CommonOrderFragment orders = ordersShown();
        OrderShopifyAdapter adapter = (OrderShopifyAdapter) orders.recyclerView.getAdapter();
        assertEquals(View.GONE, orders.emptyLayout.getVisibility());
        // Opening the first order's node starts the detail screen, and its intent is read back
        // just below.
        adapter.openOrder(adapter.items.get(0).getNode());

        Intent detail = shadowOf(orders.getActivity()).getNextStartedActivity();
        CommonOrderDetailActivity screen = Robolectric.buildActivity(CommonOrderDetailActivity.class, detail).setup().get();
        assertEquals("https://carrier.test/7", screen.getTrackingUrl());
        RecyclerView lines = screen.recyclerView;
        // A `RecyclerView` creates no view holders until it is measured and laid out; without
        // this, `findViewHolderForAdapterPosition` returns null.
        lines.measure(0, 0);
        lines.layout(0, 0, 480, 800);
        OrderDetailShopifyAdapter.LineItemAdapter line = (OrderDetailShopifyAdapter.LineItemAdapter) lines.findViewHolderForAdapterPosition(0);
        assertEquals("Shirt", line.titleText.getText().toString());

        // A shown dialog is passed to the runnable, so the test can check that it is dismissed
        // when the product opens.
        AlertDialog loading = new AlertDialog.Builder(screen).create();
        loading.show();
        new DismissAndOpenProductRunnable(line, loading, true).run();
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals("gid://shopify/Product/9", product.getStringExtra("productId"));
        assertTrue(!loading.isShowing());
    }

    /** The signed-in customer's orders, asked for with the customer's token as the orders screen opens. */
    CommonOrderFragment ordersShown() throws Exception {
        return ordersShown(ORDERS);
    }

    /** The same, the shop answering the orders with this. */
    CommonOrderFragment ordersShown(String answer) throws Exception {
        // Empty settings with no menus are stored first; the storefront is then pointed at this
        // test's server, so the orders query reaches it.
        StartupSettingsTest.stored("http://localhost:1/", "", "", "[]");
        BelritoApplication.instance.storefrontUrl = server.url("/").toString();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Changing a Realm object needs a write transaction. `getUser` returns the profile stored
        // in `setUp` and gives it the token the orders query must carry.
        AppSettings.getUser(realm).setAccessToken("token-1");
        realm.commitTransaction();
        server.enqueue(new MockResponse().setBody(answer));
        CommonOrderFragment orders = (CommonOrderFragment) shown(open(CommonProfileDetailActivity.class, "from", "TYPE_ORDER"));
        // `takeRequest` blocks until the first request arrives. The backslashes are there because
        // the GraphQL query sits inside a JSON body, where its quotes are escaped.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("customer(customerAccessToken:\\\"token-1\\\")"));
        // The orders load in the background, so the test polls until the adapter is set, and only
        // then checks that loading has finished.
        await(() -> orders.recyclerView.getAdapter() != null);
        assertEquals(View.GONE, orders.loadingLayout.getVisibility());
        return orders;
    }

    @Test
    public void anOrderRowOpensTheOrderAndReordersItsLines() throws Exception {
        CommonOrderFragment orders = ordersShown();
        orders.recyclerView.measure(0, 0);
        orders.recyclerView.layout(0, 0, 480, 800);
        OrderShopifyAdapter.OrderHolder row = (OrderShopifyAdapter.OrderHolder) orders.recyclerView.findViewHolderForAdapterPosition(0);

        row.detailButton.performClick();
        assertEquals(CommonOrderDetailActivity.class.getName(), shadowOf(orders.getActivity()).getNextStartedActivity().getComponent().getClassName());
        row.itemView.performClick();
        assertEquals(CommonOrderDetailActivity.class.getName(), shadowOf(orders.getActivity()).getNextStartedActivity().getComponent().getClassName());
        row.trackButton.performClick();
        assertEquals("https://carrier.test/7", shadowOf(orders.getActivity()).getNextStartedActivity().getStringExtra("trackingUrl"));

        // A different variant with quantity 5 is put in the basket first. After the reorder, the
        // basket holds only variant 3 with quantity 2, so the reorder replaces the basket rather
        // than adding to it.
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/1", 5);
        row.reorderButton.performClick();
        assertEquals(Collections.singletonMap(app.dialog.AppUtils.normalizeId("gid://shopify/ProductVariant/3"), 2), BelritoApplication.instance.getBasket());
        // The request after the orders query asks about product 9, the product of the reordered
        // line.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("gid://shopify/Product/9"));
    }

    @Test
    public void trackingAnOrderWhoseFulfillmentHasNoTrackingOpensNothing() throws Exception {
        // Removing the only tracking entry leaves `"trackingInfo":[]`, so the track button has no
        // URL and starts nothing.
        CommonOrderFragment orders = ordersShown(ORDERS.replace("{\"url\":\"https://carrier.test/7\"}", ""));
        orders.recyclerView.measure(0, 0);
        orders.recyclerView.layout(0, 0, 480, 800);
        OrderShopifyAdapter.OrderHolder row = (OrderShopifyAdapter.OrderHolder) orders.recyclerView.findViewHolderForAdapterPosition(0);

        row.trackButton.performClick();

        assertEquals(null, shadowOf(orders.getActivity()).getNextStartedActivity());
    }

    @Test
    public void aLoginFromALoyaltyPageLoadsTheCredentialsAndReloadsThePage() throws Exception {
        // The loyalty credentials come from the backend, so its base path is pointed at the same
        // server, which answers the "customerId" request.
        BelritoApplication.instance.apiClient.setBasePath(server.url("").toString().replaceAll("/$", ""));
        answer(server, "customerId", "{\"token\":\"lion-1\",\"secret\":\"s\"}");
        CommonLoyaltyActivity activity = open(CommonLoyaltyActivity.class);
        LoyaltyLionFragment fragment = (LoyaltyLionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The progress bar is hidden first, so seeing it VISIBLE again shows that the page reload
        // started after the credentials arrived.
        fragment.progressBar.setVisibility(View.GONE);

        // 600 is the LoyaltyLion page's login request code; the Smile page below is fed 500.
        fragment.onActivityResult(600, Activity.RESULT_OK, null);

        await(() -> fragment.progressBar.getVisibility() == View.VISIBLE);
        assertEquals("lion-1", BelritoApplication.instance.loyaltyToken);

        // The Smile page does the same after a sign-up.
        answer(server, "customerId", "{\"token\":\"smile-1\",\"secret\":\"s\"}");
        FeatureFlags.integrations.put("loyalty", Collections.singletonMap("provider", "smile"));
        SmileIOFragment smile = (SmileIOFragment) open(CommonLoyaltyActivity.class).getSupportFragmentManager().findFragmentById(R.id.container);
        smile.onActivityResult(500, Activity.RESULT_OK, null);
        await(() -> "smile-1".equals(BelritoApplication.instance.loyaltyToken));
    }

    /**
     * Queues answers for the token creation and the follow-up customer query, then fills the form
     * and submits it without waiting. Callers await the outcome they expect.
     */
    CommonLoginActivity loginWith(String email, String password, String answer) {
        answer(server, "customerAccessTokenCreate", answer, "customer", "{\"data\":{\"customer\":"
                + "{\"id\":\"gid://shopify/Customer/1\",\"email\":\"ada@example.com\",\"firstName\":\"Ada\"}}}");
        CommonLoginActivity activity = open(CommonLoginActivity.class, "from", "loyalty");
        activity.emailText.setText(email);
        activity.passwordText.setText(password);
        activity.loginButton.performClick();
        return activity;
    }

    @Test
    public void aGoodLoginKeepsTheTokenAndLogsTheCustomerIn() throws Exception {
        CommonLoginActivity activity = loginWith("ada@example.com", "secret", "{\"data\":{\"customerAccessTokenCreate\":"
                + "{\"customerAccessToken\":{\"accessToken\":\"token-1\",\"expiresAt\":\"2030-01-01T00:00:00Z\"},\"customerUserErrors\":[]}}}");
        await(activity::isFinishing);

        assertTrue(BelritoApplication.instance.isLoggedIn());
        assertEquals("token-1", AppSettings.getUser(Realm.getDefaultInstance()).getAccessToken());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The typed password reaches the token request escaped inside the JSON body, like the
        // token in the orders query.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("password:\\\"secret\\\""));
    }

    /** The basket as start-up's settings open it, its checkout made; the shop takes the buyer's login. */
    com.belrito.base.activity.CommonBasketActivity basketOpen() throws InterruptedException {
        // Answers the four operations the basket and login need. The basket of `VARIANT` × 2 is
        // saved before the activity is built, and the method returns only once loading has
        // finished.
        answer(server, "customerAccessTokenCreate", "{\"data\":{\"customerAccessTokenCreate\":{\"customerAccessToken\":"
                + "{\"accessToken\":\"token-1\",\"expiresAt\":\"2030-01-01T00:00:00Z\"},\"customerUserErrors\":[]}}}",
                "checkoutCreate", CheckoutScreensTest.CHECKOUT, "nodes", AddressStepTest.STOCK,
                "customer", "{\"data\":{\"customer\":{\"id\":\"gid://shopify/Customer/1\",\"email\":\"ada@example.com\"}}}");
        StartupSettingsTest.stored("http://localhost:1/", "", "", "[]");
        BelritoApplication.instance.storefrontUrl = server.url("/").toString();
        BelritoApplication.instance.saveBasket(Collections.singletonMap(CheckoutScreensTest.VARIANT, 2));
        com.belrito.base.activity.CommonBasketActivity basket = Robolectric.buildActivity(com.belrito.base.activity.CommonBasketActivity.class).setup().get();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);
        return basket;
    }

    @Test
    public void aLoginFromTheBasketGoesOnToTheBasketsCheckoutAtTheAddresses() throws Exception {
        com.belrito.base.activity.CommonBasketActivity basket = basketOpen();
        basket.checkoutButton.performClick();
        CommonLoginActivity activity = AddressStepTest.next(basket, CommonLoginActivity.class);
        assertEquals("basket", activity.from);
        activity.emailText.setText("ada@example.com");
        activity.passwordText.setText("secret");

        activity.loginButton.performClick();
        await(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.belrito.base.activity.CommonChooseAdressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, activity.progressLayout.getVisibility());

        // The shop's checkout settings can send every checkout to the web.
        StartupSettingsTest.stored("http://localhost:1/", ",\"checkoutConfig\":{\"webCheckout\":true}", "", "[]");
        CommonLoginActivity again = open(CommonLoginActivity.class, "from", "basket");
        new app.callbacks.CheckoutRedirectRunnable(again, true).run();
        assertEquals(com.belrito.base.activity.CommonWebCheckoutActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginFromMyOrdersWithABasketOpensTheOrdersPageAndNotTheCheckout() throws Exception {
        basketOpen();
        CommonLoginActivity activity = open(CommonLoginActivity.class, "from", "order", "menuId", "m3");
        activity.emailText.setText("ada@example.com");
        activity.passwordText.setText("secret");

        activity.loginButton.performClick();
        await(activity::isFinishing);

        assertEquals("m3", shadowOf(activity).getNextStartedActivity().getStringExtra("menuId"));
        int made = 0;
        // Drains every recorded request, waiting up to one second for each. A count of exactly one
        // `checkoutCreate` means only the basket made a checkout, and the login from the orders
        // page made none.
        for (okhttp3.mockwebserver.RecordedRequest asked; (asked = server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS)) != null; ) {
            made += asked.getBody().readUtf8().contains("checkoutCreate") ? 1 : 0;
        }
        assertEquals(1, made);
    }

    @Test
    public void aRefusedLoginLetsTheFormBeSentAgain() throws Exception {
        CommonLoginActivity activity = loginWith("ada@example.com", "wrong", "{\"data\":{\"customerAccessTokenCreate\":"
                + "{\"customerAccessToken\":null,\"customerUserErrors\":[{\"message\":\"Unidentified customer\"}]}}}");
        // The button is disabled at the moment of the click, before the refusal arrives, and its
        // re-enabling marks the end of the request.
        assertTrue(!activity.loginButton.isEnabled());
        await(activity.loginButton::isEnabled);

        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertEquals(activity.getString(R.string.login_alert_message_login_failed), dialogText(R.id.alertMessageTv));
        assertTrue(!BelritoApplication.instance.isLoggedIn());
    }

    @Test
    public void aPasswordResetMailIsAskedForTheTypedAddressAndItsSendingSaid() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"customerRecover\":{\"customerUserErrors\":[]}}}"));
        CommonForgotPasswordActivity screen = open(CommonForgotPasswordActivity.class);
        // The surrounding spaces are trimmed: the request asserted below carries the address
        // without them.
        screen.emailInput.setText(" ada@example.com ");

        screen.sendButton.performClick();
        // The button is enabled again only once the recovery request has been answered.
        await(screen.sendButton::isEnabled);

        assertTrue(server.takeRequest().getBody().readUtf8().contains("customerRecover(email:\\\"ada@example.com\\\")"));
        assertEquals(screen.getString(R.string.forgot_password_alert_message_success), dialogText(R.id.alertMessageTv));
    }

    @Test
    public void aChosenPhoneCountryGivesItsCodeAndTheNumberFieldTheFocus() {
        CommonEditProfileFragment profile = (CommonEditProfileFragment) shown(open(CommonProfileDetailActivity.class, "from", "TYPE_PROFILE"));

        profile.firstNameInput.requestFocus();
        profile.countryCodePicker.setCountryForNameCode("FR");
        // Idles the looper for 100 ms so that the posted focus change onto the number field runs.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals("+33", profile.countryCode);
        assertEquals("+33", profile.countryCodeText.getText().toString());
        assertTrue(profile.phoneEditText.hasFocus());
    }

    @Test
    public void theSavedProfileIsKeptAndSaidOrTheShopsRefusalShown() throws Exception {
        CommonEditProfileFragment profile = (CommonEditProfileFragment) shown(open(CommonProfileDetailActivity.class, "from", "TYPE_PROFILE"));
        // The first save gets a refusal; the shop's own error message is shown as it came.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"customerUpdate\":{\"customer\":null,"
                + "\"customerUserErrors\":[{\"message\":\"Email is taken\"}]}}}"));
        profile.saveButton.performClick();
        await(profile.saveButton::isEnabled);
        assertEquals("Email is taken", dialogText(R.id.alertMessageTv));

        server.enqueue(new MockResponse().setBody("{\"data\":{\"customerUpdate\":{\"customer\":{\"id\":\"gid://shopify/Customer/1\","
                + "\"email\":\"ada@example.com\",\"firstName\":\"Augusta\",\"phone\":\"+4915112345678\"},\"customerUserErrors\":[]}}}"));
        profile.firstNameInput.setText("Augusta");
        profile.saveButton.performClick();
        await(profile.saveButton::isEnabled);

        // The first recorded request is skipped, so the next assertion reads the later request,
        // the one sent with the changed first name.
        server.takeRequest();
        assertTrue(server.takeRequest().getBody().readUtf8().contains("firstName:\\\"Augusta\\\""));
        assertEquals("Augusta", app.dialog.AppSettings.getUser(Realm.getDefaultInstance()).getFirstName());
        assertEquals(profile.getString(R.string.my_profile_alert_message_profile_success), dialogText(R.id.alertMessageTv));
    }

    @Test
    public void anEmptyLoginFormAsksNothing() {
        // With both fields empty, the form shows the "please fill" alert and sends nothing, so the
        // queued answers stay unused and the request count stays 0.
        CommonLoginActivity activity = loginWith("", "", "");

        assertTrue(activity.loginButton.isEnabled());
        assertEquals(activity.getString(R.string.application_alert_message_please_fill), dialogText(R.id.alertMessageTv));
        assertEquals(0, server.getRequestCount());
    }

    /**
     * Opens the sign-up from the basket, fills all four fields and submits. The loading view is
     * checked right after the click, before the shop has answered.
     */
    CommonSignUpActivity signUp(String answer) {
        answer(server, "customerCreate", answer);
        CommonSignUpActivity activity = open(CommonSignUpActivity.class, "from", "basket");
        activity.firstNameInput.setText("Ada");
        activity.lastNameInput.setText("Lovelace");
        activity.emailInput.setText("ada@example.com");
        activity.passwordInput.setText("secret");
        activity.signUpButton.performClick();
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        return activity;
    }

    @Test
    public void aSignUpTheShopTakesReturnsOk() throws Exception {
        CommonSignUpActivity activity = signUp("{\"data\":{\"customerCreate\":{\"customer\":{\"id\":\"gid://shopify/Customer/2\"},\"customerUserErrors\":[]}}}");
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(server.takeRequest().getBody().readUtf8().contains("lastName:\\\"Lovelace\\\""));
    }

    @Test
    public void aRefusedSignUpSaysWhyAndLetsTheFormBeSentAgain() throws Exception {
        CommonSignUpActivity activity = signUp("{\"data\":{\"customerCreate\":{\"customer\":null,"
                + "\"customerUserErrors\":[{\"field\":[\"email\"],\"message\":\"Email has already been taken\"}]}}}");
        await(activity.signUpButton::isEnabled);

        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals("Email has already been taken", dialogText(R.id.alertMessageTv));
        // A refused sign-up keeps the screen open and hides the loading view, so the same form can
        // be sent again.
        assertTrue(!activity.isFinishing());
    }

    /**
     * A main-frame GET request with a user gesture, no redirect and no headers; only the URL
     * varies between calls.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }
}
