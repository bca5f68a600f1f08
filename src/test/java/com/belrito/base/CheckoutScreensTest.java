/*
 * Robolectric tests that open the basket, address book, checkout steps, order note, shipping
 * rates, web checkout and currency chooser, and check how each reacts to the shop's GraphQL
 * replies. A MockWebServer named server, inherited from StorefrontScreenTest, gets a table of
 * keyword and reply pairs from answer, and each new table replaces the one before. Tests share
 * state through app, whose checkout, customer and basket they set and read, and through the
 * default Realm, where a signed-in customer is stored. Each test sets the replies before the
 * action that sends requests, then polls with await until the screen has applied them.
 */
package com.belrito.base;

import static com.belrito.base.BackendScreenTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonCreateOrderActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.activity.CommonPickUpActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonSelectShippingActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.dialog.AppSettings;
import io.realm.Realm;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import storefront.OrderData;

/** The basket, the address step and the checkout: the screens as the app opens them, and the shop's answers. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutScreensTest extends StorefrontScreenTest {
    /**
     * Variant id placed in the basket map; request bodies are checked to carry it.
     */
    static final String VARIANT = "gid://shopify/ProductVariant/3";
    /**
     * checkoutCreate reply: checkout 5 with no line items and a total of 20.0 EUR, the total the
     * basket is expected to show.
     */
    static final String CHECKOUT = "{\"data\":{\"checkoutCreate\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\","
            + "\"lineItems\":{\"edges\":[]},\"totalPrice\":{\"amount\":\"20.0\",\"currencyCode\":\"EUR\"}},\"checkoutUserErrors\":[]}}}";
    /** The customer's token "token-1", as the shop renews it. */
    static final String RENEW = "{\"data\":{\"customerAccessTokenRenew\":{\"customerAccessToken\":{\"accessToken\":\"token-1\"},\"userErrors\":[]}}}";
    /** The checkout with 2.0 off, as the shop answers it by its id. */
    static final String DISCOUNTED = "{\"data\":{\"node\":{\"__typename\":\"Checkout\",\"id\":\"gid://shopify/Checkout/5\","
            + "\"totalPrice\":{\"amount\":\"18.0\",\"currencyCode\":\"EUR\"}}}}";


    /**
     * Each test starts from stored with no extra setting; the basket tests that need guestCheckout
     * call it again.
     */
    @Before
    public void setUp() {
        stored("");
    }

    /** The shop answers each request with the answer paired with the first word its path or query holds. */
    public static void answer(MockWebServer server, String... wordsAndAnswers) {
        // setDispatcher replaces any earlier dispatcher, so a second answer call in one test swaps
        // in a whole new table, and words left out of it are then answered 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Requests are matched on path plus body, since the operation names travel in the
                // body. The body is read from a clone so the recorded body stays unread for tests
                // that later call getBody().readUtf8() on the same request.
                String query = request.getPath() + request.getBody().clone().readUtf8();
                // Even slots hold words and odd slots replies; the first word found wins, so a
                // request holding two words gets the earlier pair's reply. Every word needs a
                // reply after it.
                for (int i = 0; i < wordsAndAnswers.length; i += 2) {
                    if (query.contains(wordsAndAnswers[i])) {
                        return new MockResponse().setBody(wordsAndAnswers[i + 1]);
                    }
                }
                // A request matching no word gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    /**
     * Fails unless a dialog was shown and still is showing, then reads the text of the view with
     * the given id in it.
     */
    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Opens checkout on the step named by from and returns the fragment in its container. The
     * assertion ties the address form flag to the step: "addressCreate" must leave addressFormOpen
     * true, any other value false, so "review" expects false and a review fragment.
     */
    static Object step(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCheckoutActivity.class).putExtra("from", from);
        CommonCheckoutActivity activity = Robolectric.buildActivity(CommonCheckoutActivity.class, intent).setup().get();
        assertTrue(activity.addressFormOpen == "addressCreate".equals(from));
        return activity.getSupportFragmentManager().findFragmentById(com.belrito.R.id.checkoutContainer);
    }

    /** The customer signed in on an earlier run, with the token "token-1". */
    static void storeSignedInCustomer() {
        // Saves a profile with customer id 1 and token "token-1" into the default Realm; Realm
        // takes writes only inside a transaction, hence the begin and commit around
        // copyToRealmOrUpdate. Tests using it answer customerAccessTokenRenew with RENEW, which
        // returns the same token.
        app.model.UserProfile user = new app.model.UserProfile();
        user.setCustomerId("gid://shopify/Customer/1");
        user.setAccessToken("token-1");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
    }

    static OrderData.CartSession checkout() {
        // A checkout with only its id set, the same checkout 5 that the shop replies in these
        // tests name.
        OrderData.CartSession checkout = new OrderData.CartSession();
        checkout.defaults.put("id", new graphql.query.StringValue("gid://shopify/Checkout/5"));
        return checkout;
    }

    /**
     * The shop's countries that start-up asks for are offered by name and currency; the one chosen
     * (as the tab bar's currency label opens the chooser), here one sharing the current one's currency, is the
     * country of the shop's next query.
     */
    @Test
    public void aChosenCountryIsTheContextOfTheShopsQueries() throws Exception {
        // CH and LI both use CHF, so choosing LI leaves the currency as it was and the test checks
        // the country alone.
        String country = "{\"isoCode\":\"CH\",\"currency\":{\"isoCode\":\"CHF\"}}";
        answer(server, "localization", "{\"data\":{\"localization\":{\"country\":" + country + ",\"availableCountries\":["
                + country + ",{\"isoCode\":\"LI\",\"currency\":{\"isoCode\":\"CHF\"}}]}}}",
                "search(", "{\"data\":{\"search\":{\"totalCount\":0,\"productFilters\":[],\"pageInfo\":{\"hasNextPage\":false},\"edges\":[]}}}");
        // Points start-up at the mock server with multi-currency on; start-up then asks for the
        // localization, whose reply fills availableCountries.
        StartupSettingsTest.stored(server.url("/").toString(), ",\"multiCurrencyEnabled\":true", "", "[]");
        await(() -> app.availableCountries != null && app.availableCountries.size() == 2);

        Theme5MainTabbarActivity home = Robolectric.buildActivity(Theme5MainTabbarActivity.class).setup().get();
        // The tab bar's currency label starts the chooser for a result; the captured intent both
        // opens the chooser here and identifies the result handed back to home below.
        home.findViewById(R.id.currencyTv).performClick();
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        CommonChooseCurrencyActivity chooser = Robolectric.buildActivity(CommonChooseCurrencyActivity.class, opened).setup().get();
        // RecyclerView makes no rows until measured and laid out, so without these two calls
        // findViewHolderForAdapterPosition returns null.
        chooser.recyclerView.measure(0, 0);
        chooser.recyclerView.layout(0, 0, 1000, 1000);
        // Position 1 is LI, the second country in the reply; its row shows the country's name and
        // currency.
        View liechtenstein = chooser.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Liechtenstein, CHF", ((TextView) liechtenstein.findViewById(R.id.chooserOptionTv)).getText().toString());
        liechtenstein.performClick();
        chooser.findViewById(R.id.currencySaveBtn).performClick();
        // Delivers the chooser's saved result to home as if the chooser had closed.
        shadowOf(home).receiveResult(opened, android.app.Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        IntegrationSearchFilterActivity search = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        search.searchView.setQuery("shirt", true);
        // Runs the main looper so the submitted search query is handled and its request sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecordedRequest query;
        // Earlier requests, such as the localization query, are skipped until the one carrying
        // search( arrives; each takeRequest waits up to five seconds.
        do {
            query = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        } while (query != null && !query.getBody().clone().readUtf8().contains("search("));
        // The search goes out with the chosen country LI as its context.
        assertTrue(query.getBody().readUtf8().contains("@inContext(country:LI,"));
    }

    @Test
    public void checkoutOpensOnTheStepItIsGiven() {
        assertTrue(step("addressCreate") instanceof CommonShippingFragment);
        assertTrue(step("review") instanceof CommonReviewFragment);
    }

    @Test
    public void theOtherCheckoutScreensOpen() {
        // These screens need a checkout and a shop domain saved in Realm; each is expected to stay
        // open after setup.
        app.setCheckout(checkout());
        app.model.ShopConfig shop = new app.model.ShopConfig();
        shop.setDomain("shop.example");
        AppSettings.saveShopConfig(shop, Realm.getDefaultInstance());
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(CommonSelectShippingActivity.class,
                CommonOrderNoteActivity.class, CommonPickUpActivity.class, CommonWebCheckoutActivity.class, CommonCreateOrderActivity.class)) {
            assertTrue(screen.getSimpleName(), !Robolectric.buildActivity(screen).setup().get().isFinishing());
        }
    }

    /** The shipping rates opened with no checkout yet start one and stop loading. */
    @Test
    public void theShippingRatesWithoutACheckoutStartOneAndStopLoading() throws Exception {
        // Only checkoutCreate is answered, so the checkout the rates screen starts can be created.
        answer(server, "checkoutCreate", CHECKOUT);
        CommonSelectShippingActivity rates = Robolectric.buildActivity(CommonSelectShippingActivity.class).setup().get();

        // Loading is already hidden right after setup, before the checkout exists.
        assertEquals(View.GONE, rates.progressLayout.getVisibility());
        await(() -> app.checkout != null);
    }

    @Test
    public void anEditedAddressFillsTheFormAndItsCountryOffersItsStates() {
        OrderData.CustomerInfo address = new OrderData.CustomerInfo();
        address.defaults.put("firstName", "Ada");
        // The address has a country name and code but no last name; the form is expected to take
        // the code and leave the last name empty.
        address.defaults.put("country", "United States");
        address.defaults.put("countryCodeV2", "US");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCheckoutActivity.class)
                .putExtra("from", "addressEdit").putExtra("address", address);
        CommonShippingFragment form = (CommonShippingFragment) Robolectric.buildActivity(CommonCheckoutActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(com.belrito.R.id.checkoutContainer);

        assertEquals("Ada", form.firstNameEditText.getText().toString());
        assertEquals("", form.lastNameEditText.getText().toString());
        assertEquals("US", form.countryCode);
        // The state field's list is built for the US code; item 43 is expected to be Texas.
        assertEquals("Texas", ((android.widget.AutoCompleteTextView) form.stateText).getAdapter().getItem(43));
    }

    @Test
    public void theWebCheckoutsThankYouPageEndsTheCheckoutOnTheHomeScreen() {
        app.model.ShopConfig shop = new app.model.ShopConfig();
        shop.setDomain("shop.example");
        AppSettings.saveShopConfig(shop, Realm.getDefaultInstance());
        CommonWebCheckoutActivity checkout = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();

        // Calls the page-finished callback directly with a thank-you URL on the shop's domain, as
        // the web view would when the order completes.
        shadowOf(checkout.webView).getWebViewClient().onPageFinished(checkout.webView, "https://shop.example/checkouts/5/thank_you");
        // Runs work posted on the main looper within the next two seconds, so a delayed start of
        // the next screen happens before the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        // The next screen is opened with from set to "order", and the web checkout finishes.
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals("order", next.getStringExtra("from"));
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void theOrderNoteIsWrittenOnTheCheckout() throws Exception {
        app.setCheckout(checkout());
        // The reply echoes the note "Ring twice", which the screen is expected to store on
        // app.checkout.
        answer(server, "checkoutAttributesUpdateV2", "{\"data\":{\"checkoutAttributesUpdateV2\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\","
                + "\"note\":\"Ring twice\"},\"checkoutUserErrors\":[]}}}");
        CommonOrderNoteActivity screen = Robolectric.buildActivity(CommonOrderNoteActivity.class).setup().get();
        screen.noteInput.setText("Ring twice");

        screen.findViewById(R.id.saveButton).performClick();
        await(screen::isFinishing);

        assertEquals("Ring twice", app.checkout.getNote());
        // The query sits inside a JSON string, so its quotes arrive escaped: the literal looks for
        // note:\"Ring twice\".
        assertTrue(server.takeRequest().getBody().readUtf8().contains("note:\\\"Ring twice\\\""));
    }

    @Test
    public void anEditedAddressIsSavedForTheCustomerAndTheFormGoesBack() throws Exception {
        storeSignedInCustomer();
        // The token is renewed before the address mutation, so both words need replies.
        answer(server, "customerAccessTokenRenew", RENEW,
                "customerAddressUpdate", "{\"data\":{\"customerAddressUpdate\":{\"customerAddress\":{\"id\":\"gid://shopify/MailingAddress/4\",\"city\":\"Bonn\"},"
                + "\"customerUserErrors\":[]}}}");
        OrderData.CustomerInfo address = new OrderData.CustomerInfo();
        // Only the address id is set; the city typed below is the change sent.
        address.defaults.put("id", new graphql.query.StringValue("gid://shopify/MailingAddress/4"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCheckoutActivity.class)
                .putExtra("from", "addressEdit").putExtra("address", address);
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, intent).setup().get();
        CommonShippingFragment form = (CommonShippingFragment) checkout.getSupportFragmentManager().findFragmentById(com.belrito.R.id.checkoutContainer);
        form.cityText.setText("Bonn");

        form.saveEditedAddress();
        // After the save, the checkout screen's returnPage becomes "MY_ACCOUNT", and app.customer
        // holds the city from the shop's reply.
        await(() -> "MY_ACCOUNT".equals(checkout.returnPage));

        assertEquals("Bonn", app.customer.getCity());
    }

    @Test
    public void aNewAddressFromTheAccountsAddressBookIsTheCustomersDefaultAndTheBookListsIt() throws Exception {
        storeSignedInCustomer();
        String berlin = "{\"node\":{\"id\":\"gid://shopify/MailingAddress/4\",\"city\":\"Berlin\"}}";
        // The first table lists one address, Berlin, for the address book opened from the profile.
        answer(server, "customerAccessTokenRenew", RENEW, "addresses", "{\"data\":{\"customer\":{\"id\":\"gid://shopify/Customer/1\",\"addresses\":{\"edges\":[" + berlin + "]}}}}");
        com.belrito.base.activity.CommonProfileDetailActivity host = AccountScreensTest.open(com.belrito.base.activity.CommonProfileDetailActivity.class);
        // Shows the profile fragment in the host's container and runs the looper so its views,
        // including the address row, exist.
        host.replaceFragment(R.id.container, host, new com.belrito.base.fragment.CommonProfileFragment(), "profile", null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((com.belrito.base.fragment.CommonProfileFragment) AccountScreensTest.shown(host)).addressRow.performClick();
        // The address book is opened from the intent the row click started, as the app would open
        // it.
        org.robolectric.android.controller.ActivityController<CommonChooseAdressActivity> book =
                Robolectric.buildActivity(CommonChooseAdressActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        await(() -> book.get().addressRecycler.getAdapter() != null && book.get().addressRecycler.getAdapter().getItemCount() == 1);

        // Add-new opens the checkout form; the book is then paused and stopped as it would be
        // behind the form, and is restarted and resumed after the save.
        book.get().addNewLy.performClick();
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, shadowOf(book.get()).getNextStartedActivity()).setup().get();
        book.pause().stop();
        // The new table answers creating the address, making it the default, and listing two
        // addresses, Berlin and the new one in Bonn.
        answer(server, "customerAccessTokenRenew", RENEW, "customerAddressCreate", "{\"data\":{\"customerAddressCreate\":{\"customerAddress\":"
                + "{\"id\":\"gid://shopify/MailingAddress/6\",\"city\":\"Bonn\"},\"customerUserErrors\":[]}}}",
                "customerDefaultAddressUpdate", "{\"data\":{\"customerDefaultAddressUpdate\":{\"customer\":{\"id\":\"gid://shopify/Customer/1\","
                + "\"defaultAddress\":{\"id\":\"gid://shopify/MailingAddress/6\"}},\"customerUserErrors\":[]}}}",
                "addresses", "{\"data\":{\"customer\":{\"id\":\"gid://shopify/Customer/1\",\"addresses\":{\"edges\":[" + berlin
                + ",{\"node\":{\"id\":\"gid://shopify/MailingAddress/6\",\"city\":\"Bonn\"}}]}}}}");
        CommonShippingFragment form = (CommonShippingFragment) checkout.getSupportFragmentManager().findFragmentById(com.belrito.R.id.checkoutContainer);
        form.cityText.setText("Bonn");
        form.saveNewAddress();
        // The form finishes once the address is saved; after the book comes back to the front it
        // is expected to list both addresses.
        await(checkout::isFinishing);
        book.restart().resume();

        await(() -> book.get().addressRecycler.getAdapter().getItemCount() == 2);
        // app.customer's id is expected to read the created address's id, MailingAddress/6.
        assertEquals("gid://shopify/MailingAddress/6", app.customer.getId().value);
    }

    @Test
    public void aRateSetFromTheReviewIsKeptOnceTheShopTakesIt() throws Exception {
        app.setCheckout(checkout());
        // The shop takes the rate and returns the shipping line titled Standard.
        answer(server, "checkoutShippingLineUpdate", "{\"data\":{\"checkoutShippingLineUpdate\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\","
                + "\"shippingLine\":{\"handle\":\"standard\",\"title\":\"Standard\"}},\"checkoutUserErrors\":[]}}}");
        CommonReviewFragment review = (CommonReviewFragment) step("review");
        // The rate to set, with handle "standard", is put on the review's data directly.
        review.reviewData = new OrderData.ShippingRate();
        review.reviewData.defaults.put("handle", "standard");

        // The progress shows at once and hides when the update is answered; by then the checkout
        // carries the shop's shipping line.
        review.showReview();
        assertEquals(View.VISIBLE, review.progressLayout.getVisibility());
        await(() -> review.progressLayout.getVisibility() == View.GONE);

        assertEquals("Standard", app.checkout.getShippingLine().getTitle());
        // The handle is sent as shippingRateHandle, its quotes escaped because the query sits in a
        // JSON string.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("shippingRateHandle:\\\"standard\\\""));
        // The review's back arrow leaves the step.
        review.getView().findViewById(R.id.backIv).performClick();
        assertTrue(review.getActivity().isFinishing());
    }

    @Test
    public void theReviewTakesTheBuyersAddressOrSaysWhyTheShopRefusedIt() throws Exception {
        app.setCheckout(checkout());
        CommonReviewFragment review = (CommonReviewFragment) step("review");
        OrderData.AddressRequest address = new OrderData.AddressRequest();
        address.city = graphql.query.OptionalValue.ofNullable("Berlin");
        // A refusal comes as a null checkout with user errors; the error's message is expected in
        // the alert.
        answer(server, "checkoutShippingAddressUpdateV2", "{\"data\":{\"checkoutShippingAddressUpdateV2\":{\"checkout\":null,"
                + "\"checkoutUserErrors\":[{\"message\":\"Zip is invalid\"}]}}}");

        review.updateCartAddress(app.checkout.getId(), null, "review", address);
        await(() -> review.progressLayout.getVisibility() == View.GONE);
        assertEquals("Zip is invalid", dialogText(R.id.alertMessageTv));

        // The second table replaces the first, so the same call now succeeds and the review shows
        // the city from the reply.
        answer(server, "checkoutShippingAddressUpdateV2", "{\"data\":{\"checkoutShippingAddressUpdateV2\":{\"checkout\":"
                + "{\"id\":\"gid://shopify/Checkout/5\",\"shippingAddress\":{\"city\":\"Berlin\"}},\"checkoutUserErrors\":[]}}}");
        review.updateCartAddress(app.checkout.getId(), null, "review", address);
        await(() -> "Berlin".equals(review.addressTextView.getText().toString()));
    }

    @Test
    public void theShippingStepSetsTheFirstRateOrSaysThereIsNone() throws Exception {
        app.setCheckout(checkout());
        answer(server, "availableShippingRates", "{\"data\":{\"node\":{\"__typename\":\"Checkout\",\"id\":\"gid://shopify/Checkout/5\","
                + "\"availableShippingRates\":{\"ready\":true,\"shippingRates\":[]}}}}");
        CommonShippingFragment shipping = (CommonShippingFragment) step("addressCreate");
        // The continue button is disabled by hand before each call; its coming back enabled marks
        // that the shop has answered.
        shipping.continueButton.setEnabled(false);

        // An empty rate list ends with the no-shipping alert.
        shipping.proceedWithAddress(null);
        await(shipping.continueButton::isEnabled);

        assertEquals(shipping.getString(R.string.application_alert_message_checkout_no_shipping), dialogText(R.id.alertMessageTv));

        // The first rate offered is shown and set on the checkout.
        answer(server, "availableShippingRates", "{\"data\":{\"node\":{\"__typename\":\"Checkout\",\"id\":\"gid://shopify/Checkout/5\","
                + "\"availableShippingRates\":{\"ready\":true,\"shippingRates\":[{\"handle\":\"standard\",\"title\":\"Standard\"}]}}}}",
                "checkoutShippingLineUpdate", "{\"data\":{\"checkoutShippingLineUpdate\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\","
                + "\"shippingLine\":{\"handle\":\"standard\",\"title\":\"Standard\"}},\"checkoutUserErrors\":[]}}}");
        // With one rate, its title is shown and the checkout screen's returnPage moves to
        // "review".
        shipping.continueButton.setEnabled(false);
        shipping.proceedWithAddress(null);
        await(shipping.continueButton::isEnabled);
        assertEquals("Standard", shipping.shippingRateText.getText().toString());
        assertEquals("review", shipping.checkoutActivity.returnPage);
    }

    @Test
    public void creatingTheCheckoutKeepsTheShopsCheckoutOfTheBasket() throws Exception {
        // Basket of two of the variant; the checkout request should carry quantity 2, the variant
        // id and the country code DE.
        app.saveBasket(Collections.singletonMap(VARIANT, 2));
        answer(server, "checkoutCreate", CHECKOUT);

        // createCheckout marks a checkout as pending at once; the flag clears when the shop's
        // reply has been stored on app.checkout.
        app.createCheckout();
        assertTrue(app.isCheckoutPending());
        await(() -> !app.isCheckoutPending());

        assertEquals("gid://shopify/Checkout/5", app.checkout.getId().value);
        String sent = server.takeRequest().getBody().readUtf8();
        assertTrue(sent, sent.contains("quantity:2") && sent.contains(VARIANT) && sent.contains("countryCode:DE"));
    }

    @Test
    public void theBasketMakesItsCheckoutAndShowsItsTotal() throws Exception {
        app.saveBasket(Collections.singletonMap(VARIANT, 2));
        stored(",\"guestCheckout\":true");
        answer(server, "checkoutCreate", CHECKOUT);

        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        // Loading hides once the checkout is created; its 20.0 total from CHECKOUT becomes the
        // basket's total.
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);

        assertEquals("gid://shopify/Checkout/5", app.checkout.getId().value);
        assertEquals(20.0, basket.totalPrice, 0);
    }

    @Test
    public void aDiscountCodeIsAppliedToTheBasketsCheckoutAndKept() throws Exception {
        app.saveBasket(Collections.singletonMap(VARIANT, 2));
        stored(",\"guestCheckout\":true");
        // Three replies: applying the code gives a total of 18.0, creating gives the 20.0
        // checkout, and a node( query by id gives DISCOUNTED at 18.0.
        answer(server, "checkoutDiscountCodeApplyV2", "{\"data\":{\"checkoutDiscountCodeApplyV2\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\","
                + "\"lineItems\":{\"edges\":[]},\"totalPrice\":{\"amount\":\"18.0\",\"currencyCode\":\"EUR\"}},\"checkoutUserErrors\":[]}}}",
                "checkoutCreate", CHECKOUT, "node(", DISCOUNTED);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);
        // The discount field is made visible by hand so the code can be typed and applied.
        basket.discountCodeLayout.setVisibility(View.VISIBLE);
        basket.discountCodeInput.setText("SAVE10");

        basket.discountApplyButton.performClick();
        // Waits until the progress is hidden and the total has dropped from 20.0 to 18.0.
        await(() -> basket.progressLayout.getVisibility() == View.GONE && basket.totalPrice == 18.0);

        assertTrue(app.appliedDiscountCodes.contains("SAVE10"));
        // After applying, the code is kept in appliedDiscountCodes and both buttons are enabled
        // again.
        assertTrue(basket.discountApplyButton.isEnabled() && basket.checkoutButton.isEnabled());
    }

    @Test
    public void aBasketRowsButtonsChangeItsQuantityAndRemoveIt() throws Exception {
        app.saveBasket(Collections.singletonMap(VARIANT, 2));
        answer(server, "checkoutCreate", CHECKOUT);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);
        // Layout so the first row's view holder exists.
        basket.basketRecycler.measure(0, 0);
        basket.basketRecycler.layout(0, 0, 400, 800);
        com.belrito.base.adapter.CommonBasketAdapter2.BasketHolder row =
                (com.belrito.base.adapter.CommonBasketAdapter2.BasketHolder) basket.basketRecycler.findViewHolderForAdapterPosition(0);

        // A plus click turns 2 into 3 in the basket and on the row at once; the checkout made for
        // the new quantity is waited out before going on.
        row.increaseButton.performClick();
        assertEquals(Integer.valueOf(3), app.getBasket().get(VARIANT));
        assertEquals("3", row.quantityText.getText().toString());
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);

        // A quantity typed in the row's dialog: none below one is taken.
        row.quantityText.performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        TextView typed = amount.findViewById(R.id.dialogEt);
        // A typed 0 is refused and the dialog stays open; 5 is taken, closes it, and becomes the
        // basket quantity.
        typed.setText("0");
        amount.findViewById(R.id.dialogApplyBtn).performClick();
        assertTrue(amount.isShowing());
        typed.setText("5");
        amount.findViewById(R.id.dialogApplyBtn).performClick();
        assertTrue(!amount.isShowing());
        await(() -> Integer.valueOf(5).equals(app.getBasket().get(VARIANT)) && basket.loadingLayout.getVisibility() == View.GONE);

        // Remove empties the basket, whose only item this was.
        row.removeButton.performClick();
        assertTrue(app.getBasket().isEmpty());
    }

    @Test
    public void aSignedInBuyersCheckoutIsAttachedToTheCustomerBeforeTheAddressStep() throws Exception {
        storeSignedInCustomer();
        // A stored customer plus the logged-in flag makes the checkout button associate the
        // checkout with the customer before moving on.
        app.setLoggedIn(Boolean.TRUE);
        app.saveBasket(Collections.singletonMap(VARIANT, 2));
        // nodes reports 5 available, enough for the 2 in the basket, so no stock alert stops the
        // flow; the association reply supplies the checkout's email.
        answer(server, "checkoutCustomerAssociateV2", "{\"data\":{\"checkoutCustomerAssociateV2\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\","
                + "\"email\":\"ada@example.com\"},\"checkoutUserErrors\":[]}}}",
                "checkoutCreate", CHECKOUT, "nodes", "{\"data\":{\"nodes\":[{\"__typename\":\"ProductVariant\",\"id\":\""
                + VARIANT + "\",\"availableForSale\":true,\"quantityAvailable\":5}]}}");
        org.robolectric.android.controller.ActivityController<CommonBasketActivity> screen = Robolectric.buildActivity(CommonBasketActivity.class).setup();
        CommonBasketActivity basket = screen.get();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);

        basket.checkoutButton.performClick();
        // Waits for the next screen to be started, which should be the address step.
        await(() -> shadowOf(basket).peekNextStartedActivity() != null);

        assertEquals(CommonChooseAdressActivity.class.getName(), shadowOf(basket).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ada@example.com", app.checkout.getValue("email"));
        // Back in the basket, the checkout can be started again.
        screen.pause().resume();
        assertTrue(basket.checkoutButton.isEnabled() && basket.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void lessStockTurnsTheBasketIntoWhatCanBeHad() throws Exception {
        // Five wanted and two available: the checkout button brings the out-of-stock alert.
        app.saveBasket(Collections.singletonMap(VARIANT, 5));
        answer(server, "checkoutCreate", CHECKOUT, "nodes", "{\"data\":{\"nodes\":[{\"__typename\":\"ProductVariant\",\"id\":\""
                + VARIANT + "\",\"availableForSale\":true,\"quantityAvailable\":2}]}}");
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);

        basket.checkoutButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(basket.getString(R.string.basket_out_of_stock_content), dialogText(R.id.alertMessageTv));
        // The alert's action lowers the quantity to what is available and dismisses it.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertActionBtn).performClick();

        assertEquals(Collections.singletonMap(VARIANT, 2), app.getBasket());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // The checkout made anew for it is answered before the test ends.
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);
    }

    @Test
    public void withoutACustomerTheAddressStepOffersOnlyANewAddress() {
        // With no customer stored, the step shows an empty list, no spinner, and add-new.
        CommonChooseAdressActivity step = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();

        assertEquals(View.VISIBLE, step.addNewLy.getVisibility());
        assertEquals(View.GONE, step.progressBar.getVisibility());
        assertEquals(0, step.addressRecycler.getAdapter().getItemCount());
    }

    @Test
    public void aSignedInCustomersAddressesAreListedAndARefusedDeleteIsSaid() throws Exception {
        storeSignedInCustomer();
        answer(server, "customerAccessTokenRenew", RENEW,
                "customerAddressDelete", "{\"data\":{\"customerAddressDelete\":{\"deletedCustomerAddressId\":null,"
                + "\"customerUserErrors\":[{\"message\":\"Address in use\"}]}}}",
                "addresses", "{\"data\":{\"customer\":{\"id\":\"gid://shopify/Customer/1\",\"addresses\":{\"edges\":[{\"node\":"
                + "{\"id\":\"gid://shopify/MailingAddress/4\",\"city\":\"Berlin\"}}]}}}}");
        // After the token is renewed the stored customer's one address, Berlin, is listed.
        CommonChooseAdressActivity step = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();

        await(() -> step.addressRecycler.getAdapter() != null && step.addressRecycler.getAdapter().getItemCount() == 1);
        await(() -> step.addNewLy.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, step.progressBar.getVisibility());

        // A delete the shop refuses is said, and the step works again.
        step.addressRecycler.measure(0, 0);
        // Layout so the first row's delete icon exists.
        step.addressRecycler.layout(0, 0, 480, 800);
        ((CommonChooseAdressActivity.AddressAdapter.AddressViewHolder) step.addressRecycler.findViewHolderForAdapterPosition(0)).deleteIcon.performClick();
        // Next coming back enabled marks that the refused delete has been handled and its alert is
        // up.
        await(step.nextBtn::isEnabled);
        assertEquals("Address in use", dialogText(R.id.alertMessageTv));
        assertEquals(View.GONE, step.progressBar.getVisibility());
    }

    CommonChooseAdressActivity addressStepWithAnAddress() {
        // A checkout plus a chosen address with a city, so proceeding sends a shipping-address
        // update for checkout 5.
        app.setCheckout(checkout());
        CommonChooseAdressActivity step = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        step.selectedAddress = new OrderData.CustomerInfo();
        step.selectedAddress.defaults.put("city", "Berlin");
        return step;
    }

    @Test
    public void anAddressChosenOnTheReviewsListGoesOnTheCheckoutAndBackToTheReviewWhichShowsIt() throws Exception {
        storeSignedInCustomer();
        OrderData.CartSession checkout = checkout();
        OrderData.CustomerInfo nantes = new OrderData.CustomerInfo();
        nantes.defaults.put("address1", "3 rue Neuve");
        nantes.defaults.put("city", "Nantes");
        checkout.defaults.put("shippingAddress", nantes);
        app.setCheckout(checkout);
        answer(server, "customerAccessTokenRenew", RENEW,
                "checkoutShippingAddressUpdateV2", "{\"data\":{\"checkoutShippingAddressUpdateV2\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\","
                + "\"shippingAddress\":{\"address1\":\"8 quai Sud\",\"city\":\"Lyon\"}},\"checkoutUserErrors\":[]}}}",
                "addresses", "{\"data\":{\"customer\":{\"id\":\"gid://shopify/Customer/1\",\"addresses\":{\"edges\":[{\"node\":{\"id\":"
                + "\"gid://shopify/MailingAddress/4\",\"address1\":\"3 rue Neuve\",\"city\":\"Nantes\"}},{\"node\":{\"id\":"
                + "\"gid://shopify/MailingAddress/5\",\"address1\":\"8 quai Sud\",\"city\":\"Lyon\"}}]}}}}");
        CommonReviewFragment review = (CommonReviewFragment) step("review");
        // The review shows the checkout's address as address1 and city joined by ", ".
        assertEquals("3 rue Neuve, Nantes", review.addressTextView.getText().toString());
        review.addressTextView.performClick();
        // Clicking the address opens the address list with from set to "review".
        Intent opened = shadowOf(review.getActivity()).getNextStartedActivity();
        assertEquals("review", opened.getStringExtra("from"));
        CommonChooseAdressActivity list = Robolectric.buildActivity(CommonChooseAdressActivity.class, opened).setup().get();
        await(() -> list.addressRecycler.getAdapter() != null && list.addressRecycler.getAdapter().getItemCount() == 2);
        list.addressRecycler.measure(0, 0);
        list.addressRecycler.layout(0, 0, 480, 800);
        // Position 1 is the second edge, 8 quai Sud in Lyon.
        list.addressRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Next is hidden on the review's list: its back arrow sends the chosen address, and the list goes back to the review.
        list.backIv.performClick();
        // The list finishes after the shop takes the address, starting no screen and returning
        // RESULT_OK.
        await(list::isFinishing);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The update sent for the chosen address names Lyon as its city.
        assertTrue(AddressStepTest.sent(server, "checkoutShippingAddressUpdateV2").contains("city:\\\"Lyon\\\""));
        // Feeds the list's result back to the review, which then shows the address from the shop's
        // reply.
        shadowOf(review.getActivity()).receiveResult(opened, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("8 quai Sud, Lyon", review.addressTextView.getText().toString());
    }

    @Test
    public void anAddressTheShopRefusesIsSaidAndTheStepWorksAgain() throws Exception {
        CommonChooseAdressActivity step = addressStepWithAnAddress();
        answer(server, "checkoutShippingAddressUpdateV2", "{\"data\":{\"checkoutShippingAddressUpdateV2\":{\"checkout\":null,"
                + "\"checkoutUserErrors\":[{\"message\":\"Zip is invalid\"}]}}}");

        // Proceeding to the review sends the address; the refusal's message is shown, and next and
        // the spinner return to their idle state.
        step.proceed("review");
        await(() -> step.nextBtn.isEnabled());

        assertEquals("Zip is invalid", dialogText(R.id.alertMessageTv));
        assertEquals(View.GONE, step.progressBar.getVisibility());
    }
}
