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

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.AppConfig;
import app.model.CartWidget;
import app.model.CartWidgetConfig;
import app.model.CartWidgetSection;
import app.model.FeatureFlags;
import io.realm.Realm;
import io.realm.RealmList;

/** The basket screen: its gift cards, kept codes, featured row, cart protection and the order's end. */
@RunWith(RobolectricTestRunner.class)
public class BasketScreenTest extends StorefrontScreenTest {
    static final String PROTECTION = "gid://shopify/ProductVariant/9";
    static final String ORDER = "{\"data\":{\"node\":{\"__typename\":\"Checkout\",\"id\":\"gid://shopify/Checkout/5\",\"ready\":true,"
            + "\"order\":{\"id\":\"gid://shopify/Order/8\"}}}}";

    AppConfig config = new AppConfig();

    @Before
    public void setUp() {
        config.setGuestCheckout(true);
        app.saveBasket(Collections.singletonMap(VARIANT, 2));
    }

    @After
    public void tearDown() throws Exception {
        FeatureFlags.integrations.clear();
    }

    CommonBasketActivity openBasket() throws InterruptedException {
        AppSettings.setConfig(config);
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
        basket.codeLayout.setVisibility(View.VISIBLE);
        basket.codeInput.setText("GIFT-1");

        basket.codeApplyButton.performClick();
        await(() -> basket.totalPrice == 5.0 && basket.progressLayout.getVisibility() == View.GONE);

        assertEquals(AppUtils.formatPrice("5.0", "EUR"), basket.totalText.getText().toString());
        assertEquals("gid://shopify/AppliedGiftCard/7", AppSettings.findAll(Realm.getDefaultInstance()).get(0).getId());
    }

    @Test
    public void aKeptDiscountCodeIsAppliedWhenTheBasketOpens() throws Exception {
        app.preferences.edit().putStringSet("discountCodes", Collections.singleton("SAVE10")).commit();
        answer(server, "checkoutDiscountCodeApplyV2", "{\"data\":{\"checkoutDiscountCodeApplyV2\":{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\","
                + "\"lineItems\":{\"edges\":[]},\"totalPrice\":{\"amount\":\"18.0\",\"currencyCode\":\"EUR\"}},\"checkoutUserErrors\":[]}}}",
                "checkoutCreate", CHECKOUT);

        CommonBasketActivity basket = openBasket();
        await(() -> app.appliedDiscountCodes.contains("SAVE10") && basket.totalPrice == 18.0);

        assertEquals("SAVE10", basket.discountInfoText.getText().toString());
    }

    @Test
    public void theCartWidgetsProductsShowInTheBasketsFeaturedRow() throws Exception {
        CartWidget widget = new CartWidget();
        widget.setTitle("You may also like");
        CartWidgetConfig on = new CartWidgetConfig();
        on.setEnabled(true);
        widget.setConfig(on);
        CartWidgetSection section = new CartWidgetSection();
        section.setValue("gid://shopify/Product/41");
        widget.setSections(new RealmList<>(Collections.singletonList(section)));
        config.setCartWidget(widget);
        answer(server, "checkoutCreate", CHECKOUT, "nodes", "{\"data\":{\"nodes\":[{\"__typename\":\"Product\",\"id\":\"gid://shopify/Product/41\","
                + "\"title\":\"Mug\",\"variants\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/ProductVariant/411\",\"title\":\"Red\"}}]}}]}}");
        CommonBasketActivity basket = openBasket();
        basket.basketRecycler.measure(0, 0);
        basket.basketRecycler.layout(0, 0, 400, 800);

        CommonBasketAdapter2.FeaturedProductHolder row = (CommonBasketAdapter2.FeaturedProductHolder) basket.basketRecycler.findViewHolderForAdapterPosition(1);
        LinearLayout products = row.itemView.findViewById(R.id.featuredList);
        await(() -> products.getChildCount() == 1);

        assertEquals("You may also like", row.titleView.getText().toString());
        assertEquals("Mug", ((TextView) products.getChildAt(0)).getText().toString());
    }

    static void protectionOn() {
        HashMap<String, String> protection = new HashMap<>();
        protection.put("enabled", "true");
        protection.put("variantId", PROTECTION);
        FeatureFlags.integrations.put("cartProtection", protection);
    }

    @Test
    public void theProtectionBoxAddsTheProtectionProductToTheBasket() throws Exception {
        protectionOn();
        answer(server, "checkoutCreate", CHECKOUT, "nodes", "{\"data\":{\"nodes\":[{\"__typename\":\"ProductVariant\",\"id\":\"" + PROTECTION
                + "\",\"title\":\"Protection\",\"price\":{\"amount\":\"2.0\",\"currencyCode\":\"EUR\"}}]}}");
        CommonBasketActivity basket = openBasket();
        await(() -> basket.protectionLayout.getVisibility() == View.VISIBLE);
        assertEquals(AppUtils.formatPrice("2.0", "EUR"), basket.protectionInfoText.getText().toString());

        basket.protectionCheck.performClick();

        assertEquals(Integer.valueOf(1), app.getBasket().get(PROTECTION));
        assertEquals(Integer.valueOf(2), app.getBasket().get(VARIANT));
    }

    @Test
    public void aRefusedProtectionRequestTakesTheProtectionOutAndSaysThereIsNoCoverage() throws Exception {
        protectionOn();
        app.addOption(PROTECTION);
        answer(server, "checkoutCreate", CHECKOUT, "nodes", "{\"errors\":[{\"message\":\"Not found\"}]}");
        CommonBasketActivity basket = openBasket();
        await(() -> basket.getString(R.string.cart_protection_no_coverage).equals(basket.protectionInfoText.getText().toString()));

        assertEquals(Collections.singletonMap(VARIANT, 2), app.getBasket());
        assertEquals(View.GONE, basket.protectionLayout.getVisibility());
    }

    /** The buyer pays in the web checkout opened from the basket, and its thank-you page shows. */
    CommonBasketActivity orderInTheWebCheckout() throws Exception {
        app.model.ShopConfig shop = new app.model.ShopConfig();
        shop.setDomain("shop.example");
        AppSettings.saveShopConfig(shop, Realm.getDefaultInstance());
        answer(server, "node(", ORDER, "checkoutCustomerAssociateV2", "{\"data\":{\"checkoutCustomerAssociateV2\":{"
                + "\"checkout\":{\"id\":\"gid://shopify/Checkout/5\"},\"checkoutUserErrors\":[]}}}", "checkoutCreate", CHECKOUT, "nodes",
                "{\"data\":{\"nodes\":[{\"__typename\":\"ProductVariant\",\"id\":\"" + VARIANT + "\",\"availableForSale\":true,\"quantityAvailable\":5}]}}");
        CommonBasketActivity basket = openBasket();
        basket.secondaryCheckoutButton.performClick();
        await(() -> shadowOf(basket).peekNextStartedActivity() != null);
        CommonWebCheckoutActivity checkout = Robolectric.buildActivity(CommonWebCheckoutActivity.class, shadowOf(basket).getNextStartedActivity()).setup().get();

        shadowOf(checkout.webView).getWebViewClient().onPageFinished(checkout.webView, "https://shop.example/checkouts/5/thank_you");
        await(() -> app.isBasketEmpty());
        return basket;
    }

    @Test
    public void aGuestsOrderInTheWebCheckoutEmptiesTheBasketAndIsSaid() throws Exception {
        CommonBasketActivity basket = orderInTheWebCheckout();

        assertNull(app.checkout);
        assertEquals(basket.getString(R.string.checkout_alert_message_order_succes), dialogText(R.id.alertMessageTv));
    }

    @Test
    public void aSignedInBuyersOrderInTheWebCheckoutEmptiesTheBasketAndIsSaid() throws Exception {
        CheckoutScreensTest.storeSignedInCustomer();
        app.setLoggedIn(Boolean.TRUE);
        CommonBasketActivity basket = orderInTheWebCheckout();

        assertNull(app.checkout);
        assertEquals(basket.getString(R.string.checkout_alert_message_order_succes), dialogText(R.id.alertMessageTv));
    }
}
