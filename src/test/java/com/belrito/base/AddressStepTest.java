/*
 * Drives the native checkout under Robolectric against the mock server: each test builds a screen,
 * clicks through it, waits on the main looper with await, then checks the screen, the app's
 * checkout and the request bodies the server recorded. The helpers chain. addressStepFromTheBasket
 * follows the basket's checkout click to the address step. next builds whatever screen the last
 * one started, from its own intent. continueToTheReview and payToTheOrdersEnd carry a checkout
 * screen to the thank-you page. Before each test, setUp stores a guest-checkout configuration and
 * a basket of two of one variant.
 */
package com.belrito.base;

import static com.belrito.base.BackendScreenTest.await;
import static com.belrito.base.CheckoutScreensTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonPickUpActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import io.realm.Realm;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** From the basket through the native checkout's address step, shipping step, review and payment page to the order's end, as a guest and signed in. */
@RunWith(RobolectricTestRunner.class)
public class AddressStepTest extends StorefrontScreenTest {
    /**
     * Shared with CheckoutScreensTest, so the basket saved in setUp and the STOCK answer name the
     * same variant.
     */
    static final String VARIANT = CheckoutScreensTest.VARIANT;
    /**
     * Answer to checkoutCreate: checkout 5 needs shipping and totals 20.0 EUR, with no line items
     * or user errors. Every canned answer below names the same checkout 5, so the app sees one
     * checkout throughout a flow.
     */
    static final String CHECKOUT = "{\"data\":{\"checkoutCreate\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\",\"requiresShipping\":true,"
            + "\"lineItems\":{\"edges\":[]},\"totalPrice\":{\"amount\":\"20.0\",\"currencyCode\":\"EUR\"}},\"checkoutUserErrors\":[]}}}";
    /**
     * Answer to the shipping-address update; its city, Bonn, is the one the tests type or pick.
     */
    static final String ADDRESS_SET = "{\"data\":{\"checkoutShippingAddressUpdateV2\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\","
            + "\"requiresShipping\":true,\"shippingAddress\":{\"city\":\"Bonn\"}},\"checkoutUserErrors\":[]}}}";
    /**
     * Answer to the rates query: ready, with exactly one rate, so the rate continueToTheReview
     * expects on the checkout can only be Standard.
     */
    static final String RATES = "{\"data\":{\"node\":{\"__typename\":\"Checkout\",\"id\":\"gid://shopify/Checkout/5\","
            + "\"availableShippingRates\":{\"ready\":true,\"shippingRates\":[{\"handle\":\"standard\",\"title\":\"Standard\"}]}}}}";
    /**
     * Answer to setting the rate; it carries the webUrl that payToTheOrdersEnd asserts the web
     * checkout loads, key included.
     */
    static final String RATE_SET = "{\"data\":{\"checkoutShippingLineUpdate\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\","
            + "\"webUrl\":\"https://shop.example/checkouts/5?key=k\",\"shippingLine\":{\"handle\":\"standard\",\"title\":\"Standard\"}},\"checkoutUserErrors\":[]}}}";
    /**
     * Stock answer for the basket's variant: for sale, with 5 available against the 2 in the
     * basket.
     */
    static final String STOCK = "{\"data\":{\"nodes\":[{\"__typename\":\"ProductVariant\",\"id\":\"" + VARIANT
            + "\",\"availableForSale\":true,\"quantityAvailable\":5}]}}";


    @Before
    public void setUp() {
        // Guest checkout on, so the basket's checkout button leads to the address step rather than
        // a login.
        stored(",\"guestCheckout\":true");
        // Two units of VARIANT, stored before any screen opens so the basket loads with them.
        app.saveBasket(Collections.singletonMap(VARIANT, 2));
    }

    /** The screen the given one opened, built from the intent it was opened with. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        // Polls until the screen has asked to start another; peek leaves the intent queued, so the
        // next line takes that same intent.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here if the click opened a different screen, before anything is built from the
        // intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Runs the new screen through setup with the recorded intent, so it gets the extras it was
        // started with.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    CommonChooseAdressActivity addressStepFromTheBasket() throws InterruptedException {
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        // The basket's checkout button is clicked only after its loading layout hides, that is,
        // once the basket has loaded.
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);
        basket.checkoutButton.performClick();
        return next(basket, CommonChooseAdressActivity.class);
    }

    /** The shipping step's continue: the first rate is set on the checkout, and the review follows. */
    void continueToTheReview(CommonCheckoutActivity checkout) throws InterruptedException {
        // At this point the shipping fragment fills the checkout container; the cast fails if
        // another step shows.
        CommonShippingFragment shipping = (CommonShippingFragment) checkout.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        shipping.continueButton.performClick();
        // The fragment swap happens on the main looper, so the test polls until the review
        // replaces the shipping step in the same container.
        await(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer) instanceof CommonReviewFragment);
        // Checks that RATE_SET's Standard line reached the app's checkout, not only the screen.
        assertEquals("Standard", app.checkout.getShippingLine().getTitle());
    }

    /** The review's pay button opens the web checkout, whose thank-you page ends the order: the basket is emptied and the order said. */
    void payToTheOrdersEnd(CommonCheckoutActivity checkout) throws InterruptedException {
        // The shop's domain is stored before paying; it is the host of the webUrl in RATE_SET.
        app.model.ShopConfig shop = new app.model.ShopConfig();
        shop.setDomain("shop.example");
        AppSettings.saveShopConfig(shop, Realm.getDefaultInstance());
        checkout.findViewById(R.id.payButton).performClick();
        CommonWebCheckoutActivity web = next(checkout, CommonWebCheckoutActivity.class);
        assertEquals("https://shop.example/checkouts/5?key=k", shadowOf(web.webView).getLastLoadedUrl());
        // The web view loads nothing in the test, so the client's onPageFinished is called by hand
        // with checkout 5's thank-you URL.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, "https://shop.example/checkouts/5/thank_you");
        // The basket empties asynchronously after the thank-you page; the checkout and the success
        // dialog are checked only after that.
        await(() -> app.isBasketEmpty());
        assertNull(app.checkout);
        assertEquals(checkout.getString(R.string.checkout_alert_message_order_succes), CheckoutScreensTest.dialogText(R.id.alertMessageTv));
    }

    /**
     * Takes recorded requests off the server's queue one by one and returns the first body
     * containing word. Each take waits up to one second, so the loop ends once the queue has
     * stayed empty that long. Bodies taken before the match are used up, and a later call only
     * sees later requests.
     */
    static String sent(MockWebServer server, String word) throws InterruptedException {
        for (RecordedRequest request; (request = server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS)) != null; ) {
            String body = request.getBody().readUtf8();
            if (body.contains(word)) {
                return body;
            }
        }
        // No match gives an empty body, and the callers' assertTrue then fails with it as its
        // message.
        return "";
    }

    @Test
    public void aGuestsNewAddressGoesOnTheCheckoutWithTheCountryPickedAndTheOrderEnds() throws Exception {
        // Each request of the guest flow has its canned answer: create, stock, rates, address,
        // rate, and ORDER for the node( query that reports the order.
        answer(server, "checkoutShippingAddressUpdateV2", ADDRESS_SET, "checkoutShippingLineUpdate", RATE_SET,
                "checkoutCreate", CHECKOUT, "availableShippingRates", RATES, "nodes", STOCK, "node(", BasketScreenTest.ORDER);
        // Start-up settings point at the mock server, with guest checkout on.
        StartupSettingsTest.stored(server.url("/").toString(), ",\"guestCheckout\":true", "", "[]");
        CommonChooseAdressActivity step = addressStepFromTheBasket();

        // Adding a new address opens the checkout screen with its shipping form.
        step.addNewLy.performClick();
        CommonCheckoutActivity checkout = next(step, CommonCheckoutActivity.class);
        CommonShippingFragment form = (CommonShippingFragment) checkout.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        form.cityText.setText("Bonn");
        // The buyer picks the country in the form's picker.
        form.countryPicker.launchCountrySelectionDialog();
        // The country picker shows its list in a dialog, which is the latest dialog at this point.
        android.app.Dialog countries = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) countries.findViewById(com.hbb20.R.id.editText_search)).setText("Germany");
        androidx.recyclerview.widget.RecyclerView list = countries.findViewById(com.hbb20.R.id.recycler_countryDialog);
        // The dialog's list is measured and laid out by hand; findViewHolderForAdapterPosition
        // returns null for rows that are not laid out. After the search filter, row 0 is the
        // country searched for.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        continueToTheReview(checkout);

        // Searched only after the review shows, so the address update has been sent by then.
        String address = sent(server, "checkoutShippingAddressUpdateV2");
        // The body is JSON around a query string, so the quotes around values arrive escaped. A
        // guest's update must carry no customerAccessToken.
        assertTrue(address, address.contains("city:\\\"Bonn\\\"") && address.contains("country:\\\"Germany\\\"") && !address.contains("customerAccessToken"));
        payToTheOrdersEnd(checkout);
    }

    @Test
    public void aGuestsAddressTheShopRefusesIsSaidAndTheStepWorksAgain() throws Exception {
        // A checkout is already in the app, so the form's continue sends the address update at
        // once.
        app.setCheckout(CheckoutScreensTest.checkout());
        // The only answer: a null checkout with a user error.
        answer(server, "checkoutShippingAddressUpdateV2", "{\"data\":{\"checkoutShippingAddressUpdateV2\":{\"checkout\":null,"
                + "\"checkoutUserErrors\":[{\"message\":\"Enter an address\"}]}}}");
        CommonShippingFragment form = (CommonShippingFragment) CheckoutScreensTest.step("addressCreate");

        form.continueButton.performClick();
        // The button is disabled right after the click, while the update is out, and the next line
        // waits until it is enabled again after the refusal.
        assertTrue(!form.continueButton.isEnabled());
        await(form.continueButton::isEnabled);

        // The refusal shows the app's generic error text in the alert, not the shop's own message.
        assertEquals(form.getString(R.string.ann_error_has_occured), CheckoutScreensTest.dialogText(R.id.alertMessageTv));
    }

    @Test
    public void aGuestsNewAddressAfterTheReviewGoesOnTheCheckoutWithItsRate() throws Exception {
        // A checkout that needs shipping and already has Standard as its shipping line, as after a
        // review.
        storefront.OrderData.CartSession withRate = CheckoutScreensTest.checkout();
        withRate.defaults.put("requiresShipping", true);
        storefront.OrderData.ShippingRate rate = new storefront.OrderData.ShippingRate();
        rate.defaults.put("title", "Standard");
        withRate.defaults.put("shippingLine", rate);
        app.setCheckout(withRate);
        answer(server, "checkoutShippingAddressUpdateV2", ADDRESS_SET);
        CommonShippingFragment form = (CommonShippingFragment) CheckoutScreensTest.step("addressCreate");
        form.cityText.setText("Bonn");

        form.continueButton.performClick();
        await(form.continueButton::isEnabled);

        // The answer's city reaches the app's checkout, the form keeps the existing rate, and no
        // dialog opens.
        assertEquals("Bonn", app.checkout.getShippingAddress().getCity());
        assertEquals("Standard", form.shippingRateText.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSignedInBuyersChosenAddressGoesToTheShippingStepAndTheOrderEnds() throws Exception {
        // A stored, signed-in customer, whose saved addresses the address step lists.
        CheckoutScreensTest.storeSignedInCustomer();
        app.setLoggedIn(Boolean.TRUE);
        // Next to the guest flow's answers: a token renewal, the association of the customer with
        // checkout 5, and one saved address, Am Markt 1 in Bonn.
        answer(server, "customerAccessTokenRenew", CheckoutScreensTest.RENEW,
                "checkoutCustomerAssociateV2", "{\"data\":{\"checkoutCustomerAssociateV2\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\","
                + "\"requiresShipping\":true,\"email\":\"ada@example.com\"},\"checkoutUserErrors\":[]}}}",
                "checkoutShippingAddressUpdateV2", ADDRESS_SET, "checkoutShippingLineUpdate", RATE_SET,
                "checkoutCreate", CHECKOUT, "availableShippingRates", RATES,
                "addresses", "{\"data\":{\"customer\":{\"id\":\"gid://shopify/Customer/1\",\"addresses\":{\"edges\":[{\"node\":"
                + "{\"id\":\"gid://shopify/MailingAddress/4\",\"address1\":\"Am Markt 1\",\"city\":\"Bonn\"}}]}}}}",
                "nodes", STOCK, "node(", BasketScreenTest.ORDER);
        CommonChooseAdressActivity step = addressStepFromTheBasket();
        // The list gets its adapter once the customer's addresses arrive; exactly one row is
        // expected, from the addresses answer.
        await(() -> step.addressRecycler.getAdapter() != null && step.addressRecycler.getAdapter().getItemCount() == 1);
        // Laid out by hand so the holder for row 0 exists.
        step.addressRecycler.measure(0, 0);
        step.addressRecycler.layout(0, 0, 480, 800);

        step.addressRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing the only row and then next opens the checkout screen.
        step.nextBtn.performClick();
        CommonCheckoutActivity checkout = next(step, CommonCheckoutActivity.class);

        CommonShippingFragment shipping = (CommonShippingFragment) checkout.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        // The chosen address prefills the shipping form.
        assertEquals("Am Markt 1", shipping.address1EditText.getText().toString());
        continueToTheReview(checkout);
        String address = sent(server, "checkoutShippingAddressUpdateV2");
        // The escaped address1 in the update shows that the chosen address was sent.
        assertTrue(address, address.contains("address1:\\\"Am Markt 1\\\""));
        payToTheOrdersEnd(checkout);
    }

    @Test
    public void withLocalPickUpChosenTheAddressStepOpensThePickUpPage() throws Exception {
        // Local pick-up is turned on in the stored configuration.
        stored(",\"localPickUpEnabled\":true");
        app.model.ShopConfig shop = new app.model.ShopConfig();
        // The shop's domain is the mock server's host and port, the host of the webUrl set below.
        shop.setDomain(server.getHostName() + ":" + server.getPort());
        AppSettings.saveShopConfig(shop, Realm.getDefaultInstance());
        app.setCheckout(CheckoutScreensTest.checkout());
        // The checkout's webUrl is set directly; the pick-up page is expected to load exactly this
        // URL.
        app.checkout.defaults.put("webUrl", server.url("/checkouts/5?key=k").toString());
        // The address step is opened directly, without the basket.
        CommonChooseAdressActivity step = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();

        step.sectionPickUpLy.performClick();
        step.nextBtn.performClick();

        CommonPickUpActivity pickUp = next(step, CommonPickUpActivity.class);
        assertEquals(server.url("/checkouts/5?key=k").toString(), shadowOf(pickUp.webView).getLastLoadedUrl());
    }

    @Test
    public void withLocalPickUpOnTheShopsStoresAreListedAndTheOneChosenOpensThePickUpPage() throws Exception {
        String webUrl = server.url("/checkouts/5?key=k").toString();
        // Two stores in the delivery options answer. The created checkout gets the mock server's
        // webUrl, inserted into CHECKOUT right after requiresShipping.
        answer(server, "delivery_options", "{\"deliveryOptions\":[{\"id\":\"store-1\"},{\"id\":\"store-2\"}]}",
                "checkoutCreate", CHECKOUT.replace("\"requiresShipping\":true", "\"requiresShipping\":true,\"webUrl\":\"" + webUrl + "\""), "nodes", STOCK);
        StartupSettingsTest.stored(server.url("/").toString(), ",\"guestCheckout\":true,\"localPickUpEnabled\":true", "", "[]");
        CommonChooseAdressActivity step = addressStepFromTheBasket();
        step.sectionPickUpLy.performClick();
        // The pick-up list fills from the delivery options; the test waits until both stores are
        // in.
        await(() -> step.pickUpListRv.getAdapter().getItemCount() == 2);
        step.pickUpListRv.measure(0, 0);
        step.pickUpListRv.layout(0, 0, 480, 800);
        // Row 1 shows the second store's id as its name.
        assertEquals("store-2", ((TextView) step.pickUpListRv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nameText)).getText().toString());

        step.pickUpListRv.findViewHolderForAdapterPosition(1).itemView.performClick();
        step.nextBtn.performClick();

        // The chosen store's id is kept where AppUtils reads the selected store.
        assertEquals("store-2", AppUtils.getSelectedStoreId());
        assertEquals(webUrl, shadowOf(next(step, CommonPickUpActivity.class).webView).getLastLoadedUrl());
    }

    @Test
    public void anAddressPlacesFindsFillsTheForm() throws Exception {
        // Shipping countries set before the form opens; US, the found address's country, is among
        // them.
        app.shippingCountryCodes = "DE,US";
        CommonShippingFragment form = (CommonShippingFragment) CheckoutScreensTest.step("addressCreate");
        android.widget.AutoCompleteTextView address = (android.widget.AutoCompleteTextView) form.address1EditText;

        address.setText("350 fifth");
        // The autocomplete's adapter fills from the search for the typed text; the test waits for
        // exactly one suggestion.
        await(() -> address.getAdapter().getCount() == 1);
        address.showDropDown();
        // The buyer taps the address the list offers.
        android.widget.ListPopupWindow list = org.robolectric.util.ReflectionHelpers.getField(address, "mPopup");
        // Laid out by hand so item 0 exists to click.
        list.getListView().measure(0, 0);
        list.getListView().layout(0, 0, 480, 800);
        list.performItemClick(0);
        // The fields fill once the chosen place's details come back; a non-empty zip code marks
        // that they have.
        await(() -> form.zipCodeText.getText().length() > 0);

        assertEquals("350 Fifth Avenue", address.getText().toString());
        assertEquals("New York", form.cityText.getText().toString());
        assertEquals("New York", form.stateText.getText().toString());
        assertEquals("10118", form.zipCodeText.getText().toString());
        // The place also sets the form's country code.
        assertEquals("US", form.countryCode);
    }
}
