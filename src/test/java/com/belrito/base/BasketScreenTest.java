/*
 * Exercises the basket screen under Robolectric. Each test stores a configuration and sets answers
 * on the mock server, either by word through CheckoutScreensTest.answer or through a Dispatcher
 * written here. It then opens the basket and waits for its loading and progress layouts to hide
 * before checking totals, rows and stored state. The config field is what openBasket and
 * basketAfterStartUp store, so a test changes it before opening. discountingShop and
 * basketWhoseCheckoutIsLost keep state across requests, so their answers depend on what came
 * before; tearDown clears the integration flags some tests set.
 */
package com.belrito.base;

import static com.belrito.base.BackendScreenTest.await;
import static com.belrito.base.CheckoutScreensTest.CHECKOUT;
import static com.belrito.base.CheckoutScreensTest.VARIANT;
import static com.belrito.base.CheckoutScreensTest.answer;
import static com.belrito.base.CheckoutScreensTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.FeatureFlags;
import io.realm.Realm;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The basket screen: its gift cards, kept codes, featured row, cart protection and the order's end. */
@RunWith(RobolectricTestRunner.class)
public class BasketScreenTest extends StorefrontScreenTest {
    /**
     * Variant id of the cart-protection product, checked in the basket and searched for in
     * checkout requests.
     */
    static final String PROTECTION = "gid://shopify/ProductVariant/9";
    /**
     * Answer to the node( query once the order exists: checkout 5 is ready and has an order id;
     * AddressStepTest's flows use it too.
     */
    static final String ORDER = "{\"data\":{\"node\":{\"__typename\":\"Checkout\",\"id\":\"gid://shopify/Checkout/5\",\"ready\":true,"
            + "\"order\":{\"id\":\"gid://shopify/Order/8\"}}}}";

    /**
     * Guest checkout on by default. Tests that need a sign-in set it to empty, and the
     * featured-row test appends to it, before the basket opens.
     */
    String config = ",\"guestCheckout\":true";

    @Before
    public void setUp() {
        // Two of VARIANT before each test; counts are asserted from it: 3 after one plus, 4 after
        // two.
        app.saveBasket(Collections.singletonMap(VARIANT, 2));
    }

    @After
    public void tearDown() throws Exception {
        // FeatureFlags.integrations is static and outlives each test, so cart protection set by
        // one test would reach the next.
        FeatureFlags.integrations.clear();
    }

    CommonBasketActivity openBasket() throws InterruptedException {
        // Stores config at open time, so changes made to the field before the call take effect.
        stored(config);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);
        return basket;
    }

    @Test
    public void aGiftCardIsAppliedAndTheCheckoutsNewTotalShown() throws Exception {
        answer(server, "checkoutGiftCardsAppend", "{\"data\":{\"checkoutGiftCardsAppend\":{\"checkoutUserErrors\":[],\"checkout\":{"
                + "\"id\":\"gid://shopify/Checkout/5\",\"totalPrice\":{\"amount\":\"5.0\",\"currencyCode\":\"EUR\"},"
                + "\"appliedGiftCards\":[{\"id\":\"gid://shopify/AppliedGiftCard/7\"}]}}}}", "checkoutCreate", CHECKOUT);
        CommonBasketActivity basket = openBasket();
        // The code field is shown by hand rather than through its toggle.
        basket.codeLayout.setVisibility(View.VISIBLE);
        basket.codeInput.setText("GIFT-1");

        basket.codeApplyButton.performClick();
        // The gift card brings the total from 20.0 to 5.0; waiting on the hidden progress layout
        // as well means the screen has finished the request.
        await(() -> basket.totalPrice == 5.0 && basket.progressLayout.getVisibility() == View.GONE);

        assertEquals(AppUtils.formatPrice("5.0", "EUR"), basket.totalText.getText().toString());
        // The applied gift card is also kept in Realm, and the first entry found is its id.
        assertEquals("gid://shopify/AppliedGiftCard/7", AppSettings.findAll(Realm.getDefaultInstance()).get(0).getId());
    }

    @Test
    public void aKeptDiscountCodeIsAppliedWhenTheBasketOpens() throws Exception {
        // A code kept in preferences is applied when the basket opens, with no typing.
        app.preferences.edit().putStringSet("discountCodes", Collections.singleton("SAVE10")).commit();
        answer(server, "checkoutDiscountCodeApplyV2", "{\"data\":{\"checkoutDiscountCodeApplyV2\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\","
                + "\"lineItems\":{\"edges\":[]},\"totalPrice\":{\"amount\":\"18.0\",\"currencyCode\":\"EUR\"}},\"checkoutUserErrors\":[]}}}",
                "checkoutCreate", CHECKOUT, "node(", CheckoutScreensTest.DISCOUNTED);

        CommonBasketActivity basket = openBasket();
        // Waits for both the applied code and the 18.0 total from the discount answer.
        await(() -> app.appliedDiscountCodes.contains("SAVE10") && basket.totalPrice == 18.0);

        assertEquals("SAVE10", basket.discountInfoText.getText().toString());
    }

    /** The basket as start-up's settings open it. */
    CommonBasketActivity basketAfterStartUp() throws InterruptedException {
        // Settings stored as start-up stores them, with the mock server's URL, unlike openBasket's
        // stored(config).
        StartupSettingsTest.stored(server.url("/").toString(), config, "", "[]");
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);
        return basket;
    }

    /** The basket's row at the position, as laid out now. */
    static CommonBasketAdapter2.BasketHolder row(CommonBasketActivity basket, int position) {
        // Measured and laid out at 400 by 800 so the holder exists; the cast fails if the row at
        // position is of another type, such as the featured row.
        basket.basketRecycler.measure(0, 0);
        basket.basketRecycler.layout(0, 0, 400, 800);
        return (CommonBasketAdapter2.BasketHolder) basket.basketRecycler.findViewHolderForAdapterPosition(position);
    }

    /**
     * The shop's checkout: made anew without codes, 2.0 off once the code is applied, and asked for by its id as it stands;
     * other requests get the answer paired with the first word they hold.
     */
    void discountingShop(String... wordsAndAnswers) {
        // A one-element array so the anonymous dispatcher can change it; it holds whether the
        // current checkout has the code applied.
        boolean[] discounted = {false};
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String query = request.getBody().readUtf8();
                // Extra word and answer pairs come first, and the first pair whose word the body
                // holds answers.
                for (int i = 0; i < wordsAndAnswers.length; i += 2) {
                    if (query.contains(wordsAndAnswers[i])) {
                        return new MockResponse().setBody(wordsAndAnswers[i + 1]);
                    }
                }
                // && binds before ||: an apply request sets it, later requests keep it, and a new
                // checkoutCreate clears it. Traced: create gives 20.0, apply 18.0, node 18.0, then
                // another create 20.0.
                discounted[0] = query.contains("checkoutDiscountCodeApplyV2") || discounted[0] && !query.contains("checkoutCreate");
                // Totals 18.0 with the code and 20.0 without: the 2.0 off.
                String checkout = "{\"__typename\":\"Checkout\",\"id\":\"gid://shopify/Checkout/5\",\"lineItems\":{\"edges\":[]},"
                        + "\"totalPrice\":{\"amount\":\"" + (discounted[0] ? "18.0" : "20.0") + "\",\"currencyCode\":\"EUR\"}}";
                // Create is checked first, then apply, and anything else is treated as a node
                // lookup.
                String field = query.contains("checkoutCreate") ? "checkoutCreate" : query.contains("checkoutDiscountCodeApplyV2") ? "checkoutDiscountCodeApplyV2" : "node";
                // A body without the chosen field gets 404. The node field answers the bare
                // checkout; the two mutations wrap it with empty checkoutUserErrors.
                return !query.contains(field) ? new MockResponse().setResponseCode(404) : new MockResponse().setBody("{\"data\":{\"" + field + "\":" + ("node".equals(field) ? checkout : "{\"checkout\":" + checkout + ",\"checkoutUserErrors\":[]}") + "}}");
            }
        });
    }

    /** The buyer types a code in the basket that start-up's settings open, and the shop takes it. */
    CommonBasketActivity basketWithTypedCode() throws InterruptedException {
        // No extra pairs, so only the checkout logic answers.
        discountingShop();
        return typedCode(basketAfterStartUp());
    }

    static CommonBasketActivity typedCode(CommonBasketActivity basket) throws InterruptedException {
        // The add-discount link shows the code input; an 18.0 total shows the shop applied
        // SPRING5.
        basket.addDiscountText.performClick();
        basket.discountCodeInput.setText("SPRING5");
        basket.discountApplyButton.performClick();
        await(() -> basket.totalPrice == 18.0 && basket.progressLayout.getVisibility() == View.GONE);
        return basket;
    }

    @Test
    public void aTypedCodeIsAppliedToTheCheckoutAQuantityChangeMakes() throws Exception {
        CommonBasketActivity basket = basketWithTypedCode();

        // A plus makes a new checkout, answered at 20.0; the wait passes only once SPRING5 is
        // applied again and the total is back at 18.0.
        row(basket, 0).increaseButton.performClick();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE && basket.progressLayout.getVisibility() == View.GONE
                && basket.totalPrice == 18.0 && "SPRING5".equals(basket.discountInfoText.getText().toString()));

        // 2 plus 1 is 3.
        assertEquals(Integer.valueOf(3), app.getBasket().get(VARIANT));
    }

    @Test
    public void aSignedInBuyersCheckoutAfterAQuantityChangeTakesTheKeptCodeAndTheBasketAnswersAgain() throws Exception {
        // No guest checkout: the buyer is signed in.
        config = "";
        CheckoutScreensTest.storeSignedInCustomer();
        app.setLoggedIn(Boolean.TRUE);
        // A token kept in preferences under shopifyToken.
        app.preferences.edit().putString("shopifyToken", "token-1").commit();
        CommonBasketActivity basket = basketWithTypedCode();

        row(basket, 0).increaseButton.performClick();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE && basket.progressLayout.getVisibility() == View.GONE
                && app.appliedDiscountCodes.contains("SPRING5") && basket.totalPrice == 18.0);
        assertEquals("SPRING5", basket.discountInfoText.getText().toString());
        // A second plus without waiting still counts: 2 + 1 + 1 = 4.
        row(basket, 0).increaseButton.performClick();

        assertEquals(Integer.valueOf(4), app.getBasket().get(VARIANT));
    }

    @Test
    public void aBuyerSignedInFromTheBasketAndBackFromTheAddressStepHasATypedCodeAnsweredOnceAndPlusCounts() throws Exception {
        config = "";
        // Answers for sign-in, token renewal, the customer query and stock; any other request
        // falls to the discount logic.
        discountingShop("customerAccessTokenCreate", "{\"data\":{\"customerAccessTokenCreate\":{\"customerAccessToken\":{\"accessToken\":\"token-1\","
                + "\"expiresAt\":\"2030-01-01T00:00:00Z\"},\"customerUserErrors\":[]}}}", "customerAccessTokenRenew", "{\"data\":{\"customerAccessTokenRenew\":"
                + "{\"customerAccessToken\":{\"accessToken\":\"token-1\"},\"userErrors\":[]}}}", "customer(", "{\"data\":{\"customer\":"
                + "{\"id\":\"gid://shopify/Customer/1\",\"email\":\"ada@example.com\"}}}", "nodes", AddressStepTest.STOCK);
        CommonBasketActivity basket = basketAfterStartUp();
        // Without guest checkout, the checkout button opens the login, and signing in leads on to
        // the address step.
        basket.checkoutButton.performClick();
        CommonLoginActivity login = AddressStepTest.next(basket, CommonLoginActivity.class);
        login.emailText.setText("ada@example.com");
        login.passwordText.setText("secret");
        login.loginButton.performClick();
        CommonChooseAdressActivity addresses = AddressStepTest.next(login, CommonChooseAdressActivity.class);
        // The customer is loaded before going back.
        await(() -> app.customer != null);
        // Back to the basket, which is the same activity built before.
        addresses.backIv.performClick();

        typedCode(basket);
        // Requests so far, once the typed code is in; the count after two quiet seconds may be at
        // most one more.
        int asked = server.getRequestCount();
        long quiet = System.currentTimeMillis() + 2000;
        // await sleeps and idles the main looper until the time passes; 2000 ms is under await's
        // limit of 500 rounds of 10 ms.
        await(() -> System.currentTimeMillis() > quiet);
        // At most the checkout asked for by its id once more.
        assertTrue(server.getRequestCount() <= asked + 1);
        // After the quiet spell a plus still counts and the code is applied again: 3 of VARIANT at
        // 18.0.
        row(basket, 0).increaseButton.performClick();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE && app.appliedDiscountCodes.contains("SPRING5") && basket.totalPrice == 18.0);
        assertEquals(Integer.valueOf(3), app.getBasket().get(VARIANT));
    }

    /** Of two kept logins, the first kept is the first that the basket's login takes. */
    @Test
    public void theFirstKeptLoginComesFirst() {
        // b is saved first, a second; the first token iterated is b's, tb.
        app.saveLogin("b", "tb");
        app.saveLogin("a", "ta");
        assertEquals("tb", app.getLoginTokens().iterator().next());
    }

    /** The shop takes the kept code, then has no checkout 5: it makes checkout 6 (unless it refuses), which takes the code and is asked for by its id. */
    CommonBasketActivity basketWhoseCheckoutIsLost(boolean refused) throws InterruptedException {
        // SAVE10 is kept, so it is applied when the basket opens.
        app.preferences.edit().putStringSet("discountCodes", Collections.singleton("SAVE10")).commit();
        // The number the next checkoutCreate hands out: 5 first, then 6.
        int[] made = {5};
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String query = request.getBody().readUtf8();
                // A request naming checkout 6 gets checkout 6, any other checkout 5, both at 18.0.
                String checkout = "{\"__typename\":\"Checkout\",\"id\":\"gid://shopify/Checkout/" + (query.contains("Checkout/6") ? 6 : 5)
                        + "\",\"lineItems\":{\"edges\":[]},\"totalPrice\":{\"amount\":\"18.0\",\"currencyCode\":\"EUR\"}}";
                // With refused, only the first create, numbered 5, succeeds; later ones get an
                // errors array. Otherwise CHECKOUT is renumbered with made, then made is raised:
                // first create 5, second 6.
                return new MockResponse().setBody(query.contains("checkoutCreate") ? (refused && made[0] > 5 ? "{\"errors\":[{\"message\":\"Out of stock\"}]}"
                        : CHECKOUT.replace("Checkout/5", "Checkout/" + made[0]++))
                        : query.contains("checkoutDiscountCodeApplyV2") ? "{\"data\":{\"checkoutDiscountCodeApplyV2\":{\"checkout\":" + checkout + ",\"checkoutUserErrors\":[]}}}"
                        : "{\"data\":{\"node\":" + (query.contains("Checkout/6") ? checkout : "null") + "}}");
            }
        });
        return openBasket();
    }

    @Test
    public void aCheckoutTheShopNoLongerHasIsMadeAnewAndTakesTheKeptCode() throws Exception {
        CommonBasketActivity basket = basketWhoseCheckoutIsLost(false);

        // Waits until checkout 6 is in, loading is done and the total is 18.0 from the code
        // applied to it.
        await(() -> app.checkout != null && "gid://shopify/Checkout/6".equals(app.checkout.getId().value)
                && basket.loadingLayout.getVisibility() == View.GONE && basket.totalPrice == 18.0);
        assertEquals("SAVE10", basket.discountInfoText.getText().toString());
    }

    @Test
    public void aRefusedRemakeOfALostCheckoutShowsNoCodeLine() throws Exception {
        CommonBasketActivity basket = basketWhoseCheckoutIsLost(true);

        // The refused remake shows a dialog, leaves no checkout and hides the code line.
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertNull(app.checkout);
        assertEquals(View.GONE, basket.discountInfoLayout.getVisibility());
    }

    @Test
    public void theCartWidgetsProductsShowInTheBasketsFeaturedRow() throws Exception {
        // Adds a cart widget with one product section to the stored configuration.
        config += ",\"cartWidget\":{\"title\":\"You may also like\",\"config\":{\"enabled\":true},"
                + "\"sections\":[{\"value\":\"gid://shopify/Product/41\"}]}";
        answer(server, "checkoutCreate", CHECKOUT, "nodes", "{\"data\":{\"nodes\":[{\"__typename\":\"Product\",\"id\":\"gid://shopify/Product/41\","
                + "\"title\":\"Mug\",\"variants\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/ProductVariant/411\",\"title\":\"Red\"}}]}}]}}");
        CommonBasketActivity basket = openBasket();
        basket.basketRecycler.measure(0, 0);
        basket.basketRecycler.layout(0, 0, 400, 800);

        // Position 1 is the featured row, after the single basket row at 0.
        CommonBasketAdapter2.FeaturedProductHolder row = (CommonBasketAdapter2.FeaturedProductHolder) basket.basketRecycler.findViewHolderForAdapterPosition(1);
        LinearLayout products = row.itemView.findViewById(R.id.featuredList);
        // The featured product arrives with the nodes answer; the test waits for its one view.
        await(() -> products.getChildCount() == 1);

        assertEquals("You may also like", row.titleView.getText().toString());
        // Each featured product is a TextView child showing its title.
        assertEquals("Mug", ((TextView) products.getChildAt(0)).getText().toString());
    }

    static void protectionOn() {
        // Sets cart protection straight in the static integrations map, with string values.
        HashMap<String, String> protection = new HashMap<>();
        protection.put("enabled", "true");
        protection.put("variantId", PROTECTION);
        FeatureFlags.integrations.put("cartProtection", protection);
    }

    @Test
    public void theProtectionBoxAddsTheProtectionProductToTheBasket() throws Exception {
        protectionOn();
        answer(server, "checkoutCreate", CHECKOUT, "nodes", "{\"data\":{\"nodes\":[{\"__typename\":\"ProductVariant\",\"id\":\"" + PROTECTION
                + "\",\"title\":\"Protection\",\"price\":{\"amount\":\"2.0\",\"currencyCode\":\"EUR\"},\"product\":{\"title\":\"Protection\"}}]}}");
        CommonBasketActivity basket = openBasket();
        // The box shows once the protection variant's price is known, and its info shows that 2.0
        // EUR.
        await(() -> basket.protectionLayout.getVisibility() == View.VISIBLE);
        assertEquals(AppUtils.formatPrice("2.0", "EUR"), basket.protectionInfoText.getText().toString());

        // Checking the box adds one of the protection variant and leaves the two of VARIANT.
        basket.protectionCheck.performClick();

        assertEquals(Integer.valueOf(1), app.getBasket().get(PROTECTION));
        assertEquals(Integer.valueOf(2), app.getBasket().get(VARIANT));
    }

    /** Start-up stores the backend's integrations, cart protection among them (the launch then stops at the licence gate). */
    void protectionOnAtStartUp() throws Exception {
        // A second server plays the backend during the launch. The base path is restored even if
        // the launch fails, so later requests go to the test's own server.
        MockWebServer backend = new MockWebServer();
        backend.start();
        String base = app.apiClient.basePath;
        app.apiClient.setBasePath(backend.url("").toString().replaceAll("/$", ""));
        try {
            StartupSettingsTest.launch(backend, "{\"cartProtection\":{\"enabled\":true,\"variantId\":\"" + PROTECTION + "\"}}", 200);
        } finally {
            app.apiClient.setBasePath(base);
            backend.shutdown();
        }
    }

    @Test
    public void theProtectionBoxPutsTheProtectionInTheCheckoutAndShowsItsRow() throws Exception {
        protectionOnAtStartUp();
        // The nodes answer describes the protection; a request holding the protection variant's id
        // gets a 22.0 checkout, the plain create 20.0.
        answer(server, "nodes", "{\"data\":{\"nodes\":[{\"__typename\":\"ProductVariant\",\"id\":\"" + PROTECTION + "\",\"title\":\"Default Title\","
                + "\"price\":{\"amount\":\"2.0\",\"currencyCode\":\"EUR\"},\"product\":{\"id\":\"gid://shopify/Product/9\",\"title\":\"Shipping protection\"}}]}}",
                PROTECTION, CHECKOUT.replace("20.0", "22.0"), "checkoutCreate", CHECKOUT);
        CommonBasketActivity basket = basketAfterStartUp();
        await(() -> basket.protectionLayout.getVisibility() == View.VISIBLE);

        // Checking adds the protection's 2.0, 20.0 to 22.0, and its row at position 1 with the
        // product title and price.
        basket.protectionCheck.performClick();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE && basket.totalPrice == 22.0);
        assertEquals("Shipping protection", row(basket, 1).titleText.getText().toString());
        assertEquals(AppUtils.formatPrice("2.0", "EUR"), row(basket, 1).priceText.getText().toString());

        // Unchecking brings the total back to 20.0.
        basket.protectionCheck.performClick();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE && basket.totalPrice == 20.0);
    }

    @Test
    public void aRefusedProtectionRequestTakesTheProtectionOutAndSaysThereIsNoCoverage() throws Exception {
        protectionOn();
        // The protection is already in the basket as an option before it opens.
        app.addOption(PROTECTION);
        // The nodes query for the protection fails with an errors array.
        answer(server, "checkoutCreate", CHECKOUT, "nodes", "{\"errors\":[{\"message\":\"Not found\"}]}");
        CommonBasketActivity basket = openBasket();
        // Waits until the protection info shows the no-coverage text.
        await(() -> basket.getString(R.string.cart_protection_no_coverage).equals(basket.protectionInfoText.getText().toString()));

        // The protection is taken out, leaving only the two of VARIANT.
        assertEquals(Collections.singletonMap(VARIANT, 2), app.getBasket());
        assertEquals(View.GONE, basket.protectionLayout.getVisibility());
        // The checkout is made anew without it.
        int remade = 0;
        for (RecordedRequest made; (made = server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS)) != null; ) {
            String query = made.getBody().readUtf8();
            remade += query.contains("checkoutCreate") && !query.contains(PROTECTION) ? 1 : 0;
        }
        assertEquals(1, remade);
    }

    @Test
    public void aRefusedProtectionLeavesTheBasketTheCheckoutWithoutIt() throws Exception {
        protectionOnAtStartUp();
        app.addOption(PROTECTION);
        // The shop refuses the protection, and answers a checkout with it (22.0) only once the one without it (20.0) is in.
        CountDownLatch withoutIsIn = new CountDownLatch(1);
        // Set to true once any create holds the protection, and it stays true: compareAndSet only
        // writes while it is false.
        AtomicBoolean withAsked = new AtomicBoolean();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String query = request.getBody().readUtf8();
                if (!query.contains("checkoutCreate")) {
                    // Other requests: nodes fail, as a refusal of the protection, and anything
                    // else gets 404.
                    return query.contains("nodes") ? new MockResponse().setBody("{\"errors\":[{\"message\":\"Not found\"}]}") : new MockResponse().setResponseCode(404);
                }
                withAsked.compareAndSet(false, query.contains(PROTECTION));
                // A create holding the protection blocks this server thread for up to 20 s until
                // the latch opens, then answers 22.0; if the wait times out, it answers 20.0.
                return new MockResponse().setBody(query.contains(PROTECTION) && withoutIsIn.await(20, TimeUnit.SECONDS) ? CHECKOUT.replace("20.0", "22.0") : CHECKOUT);
            }
        });
        CommonBasketActivity basket = basketAfterStartUp();
        // The refusal is shown, loading is done and the checkout without the protection, at 20.0,
        // is in.
        await(() -> basket.getString(R.string.cart_protection_no_coverage).equals(basket.protectionInfoText.getText().toString())
                && basket.loadingLayout.getVisibility() == View.GONE && basket.totalPrice == 20.0);

        // Releases any held create that has the protection.
        withoutIsIn.countDown();
        // A checkout with the protection, where one was asked for, has come back.
        await(() -> !withAsked.get() || basket.totalPrice == 22.0);
        // The total text still shows 20.0 after that late answer.
        assertEquals(AppUtils.formatPrice("20.0", "EUR"), basket.totalText.getText().toString());
    }

    /** The buyer pays in the web checkout opened from the basket, and its thank-you page shows. */
    CommonBasketActivity orderInTheWebCheckout() throws Exception {
        // The shop's domain, the host of the thank-you URL passed below.
        app.model.ShopConfig shop = new app.model.ShopConfig();
        shop.setDomain("shop.example");
        AppSettings.saveShopConfig(shop, Realm.getDefaultInstance());
        // Answers for the order lookup, the customer association, the create and the stock.
        answer(server, "node(", ORDER, "checkoutCustomerAssociateV2", "{\"data\":{\"checkoutCustomerAssociateV2\":{"
                + "\"checkout\":{\"id\":\"gid://shopify/Checkout/5\"},\"checkoutUserErrors\":[]}}}", "checkoutCreate", CHECKOUT, "nodes",
                "{\"data\":{\"nodes\":[{\"__typename\":\"ProductVariant\",\"id\":\"" + VARIANT + "\",\"availableForSale\":true,\"quantityAvailable\":5}]}}");
        CommonBasketActivity basket = openBasket();
        // The secondary checkout button opens the web checkout straight from the basket.
        basket.secondaryCheckoutButton.performClick();
        await(() -> shadowOf(basket).peekNextStartedActivity() != null);
        // Built from the intent the basket started, as next does in AddressStepTest.
        CommonWebCheckoutActivity checkout = Robolectric.buildActivity(CommonWebCheckoutActivity.class, shadowOf(basket).getNextStartedActivity()).setup().get();

        // The web view loads nothing in the test, so onPageFinished is called by hand with the
        // thank-you URL.
        shadowOf(checkout.webView).getWebViewClient().onPageFinished(checkout.webView, "https://shop.example/checkouts/5/thank_you");
        // The basket empties asynchronously once the thank-you page is seen.
        await(() -> app.isBasketEmpty());
        return basket;
    }

    @Test
    public void aGuestsOrderInTheWebCheckoutEmptiesTheBasketAndIsSaid() throws Exception {
        CommonBasketActivity basket = orderInTheWebCheckout();

        assertNull(app.checkout);
        // The success message shows in the alert dialog.
        assertEquals(basket.getString(R.string.checkout_alert_message_order_succes), dialogText(R.id.alertMessageTv));
    }

    @Test
    public void aSignedInBuyersOrderInTheWebCheckoutEmptiesTheBasketAndIsSaid() throws Exception {
        // A stored, signed-in customer before the same web-checkout flow.
        CheckoutScreensTest.storeSignedInCustomer();
        app.setLoggedIn(Boolean.TRUE);
        CommonBasketActivity basket = orderInTheWebCheckout();

        assertNull(app.checkout);
        // The signed-in order ends the same way: no checkout left and the success message in the
        // alert.
        assertEquals(basket.getString(R.string.checkout_alert_message_order_succes), dialogText(R.id.alertMessageTv));
    }
}
