package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.CustomVariables;

import app.model.BasketProduct;
import app.model.FeatureFlags;
import app.model.TrackingEvent;
import app.model.UserProfile;
import app.model.Variant;
import io.branch.referral.util.BranchEvent;
import io.realm.Realm;
import marketing.MarketingTracker;
import util.BranchEventFactory;

/**
 * The analytics the screens report to. The app's own tracker is Matomo: it gets every TrackingEvent and screen view
 * while the Matomo integration is on. The Firebase and Facebook handles and the Adjust event tokens are read by the
 * callers. Most actions go out in three calls, one for each of the platform's event client (MarketingTracker),
 * Adjust and Branch, and each sends only while its integration is on.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    /** The screens that have a fixed name on the tracker. */
    public enum ParamKey {
        CATEGORY_VIEW, FAVORITES_LIST, MENU, PAGE, PRODUCT_LIST, RECENTLY_LIST, WEB_PAGE
    }

    /** The one event that callers fill in, every field, before they pass it to send. */
    public final TrackingEvent trackingEvent = new TrackingEvent();
    /** Set once Firebase is switched on. */
    public FirebaseAnalytics firebaseAnalytics;
    /** Set once the Facebook SDK is initialized. */
    public AppEventsLogger facebookLogger;
    /** Adjust event tokens by event name; null until initAdjust. */
    public Map<String, String> adjustTokens;
    /** The values every Matomo hit starts from: the visit's custom variables and the user id. */
    public TrackMe installConfig = new TrackMe();
    public final Tracker installContext = new Tracker();
    /** The screen the user is on, which event hits are sent from. */
    private String screen;

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        Context context = BelritoApplication.instance.getApplicationContext();
        if (instance.firebaseAnalytics == null && FeatureFlags.isFirebaseEnabled()) {
            instance.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        if (instance.facebookLogger == null && FacebookSdk.isInitialized()) {
            instance.facebookLogger = AppEventsLogger.newLogger(context);
        }
        return instance;
    }

    /** Matomo hits, the one-time app download among them, are sent while the Matomo integration is on. */
    public boolean isInstallTrackingEnabled() {
        return FeatureFlags.isIntegrationEnabled("matomo");
    }

    /** The event as a Matomo event: its category, action, label as the event name, value, and a search's text. */
    public void send(TrackingEvent event) {
        if (!isInstallTrackingEnabled()) {
            return;
        }
        installContext.track(new TrackMe(installConfig).set(QueryParams.URL_PATH, screen)
                .set(QueryParams.EVENT_CATEGORY, event.category)
                .set(QueryParams.EVENT_ACTION, event.action)
                .set(QueryParams.EVENT_NAME, event.label)
                .set(QueryParams.EVENT_VALUE, event.value == null ? null : String.valueOf(event.value))
                .set(QueryParams.SEARCH_KEYWORD, event.getSearchQuery()));
    }

    /** A screen view on Matomo, titled with the detail when there is one (a page's URL, a category's id). */
    public void trackScreen(String screen, String detail) {
        this.screen = screen;
        if (isInstallTrackingEnabled()) {
            installContext.track(new TrackMe(installConfig).set(QueryParams.URL_PATH, screen)
                    .set(QueryParams.ACTION_NAME, detail == null ? screen : screen + "/" + detail));
        }
    }

    /** The screen that the next hits are sent from. */
    public void setKey(String screen) {
        this.screen = screen;
    }

    public void setUserId(String userId) {
        installConfig.set(QueryParams.USER_ID, userId);
    }

    /** The visit's custom variables: the signed-in customer's id and email. */
    public void fillCustomVariables(CustomVariables variables) {
        Realm realm = Realm.getDefaultInstance();
        try {
            UserProfile user = AppSettings.getUser(realm);
            if (user != null) {
                variables.put(1, "customerId", user.getCustomerId());
                variables.put(2, "email", user.getEmail());
            }
        } finally {
            realm.close();
        }
    }

    /** A Firebase event, while Firebase is on. */
    public void logEvent(String name) {
        logEvent(name, null);
    }

    public void logEvent(String name, Bundle params) {
        if (FeatureFlags.isFirebaseEnabled()) {
            firebaseAnalytics.logEvent(name, params);
        }
    }

    /** One item of a Firebase e-commerce event; a missing price is left out. */
    public Bundle createItemBundle(String id, String name, int quantity, Double price) {
        Bundle item = new Bundle();
        item.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        item.putLong(FirebaseAnalytics.Param.QUANTITY, quantity);
        if (price != null) {
            item.putDouble(FirebaseAnalytics.Param.PRICE, price);
        }
        return item;
    }

    /** Facebook's initiated checkout for a created checkout; the price is its total as a decimal number. */
    public void logCheckoutStarted(String checkoutId, int itemCount, String currency, String price) {
        if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
            Bundle params = new Bundle();
            params.putString("fb_content_id", checkoutId);
            params.putInt("fb_num_items", itemCount);
            params.putString("fb_currency", currency);
            facebookLogger.logEvent("fb_mobile_initiated_checkout", Double.parseDouble(price), params);
        }
    }

    /** The checkout type (native or web) the customer goes on with, to the platform. */
    public void logCheckoutStarted(String checkoutType) {
        platform("checkout_started", "entity", "checkout", "type", checkoutType);
    }

    /** The Adjust event tokens of the Adjust integration's settings, by event name. */
    public void initAdjust() {
        adjustTokens = FeatureFlags.integrations.get("adjust");
    }

    /** A customer action (sign-up, login, address changes) under the customer's id, to the platform. */
    public void trackUserEvent(String customerId, String action) {
        if (FeatureFlags.isCustomAnalyticsEnabled()) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("customer_id", customerId);
            properties.put("customer_action", action);
            MarketingTracker.get().trackEvent("customer_action", properties);
        }
    }

    /** A product action (add_to_wishlist, remove_from_wishlist, SHARE), to the platform. */
    public void logAction(String productId, String action) {
        platform(action, "entity", "product", "id", productId);
    }

    /** A wishlist change, to Adjust. */
    public void trackFavourite(String productId) {
        adjust("favourite", "entity", "product", "id", productId);
    }

    /** A product share, to Adjust and Branch. */
    public void logShare(String productId) {
        adjust("share", "entity", "product", "id", productId);
        branch("share", "entity", "product", "id", productId);
    }

    /** A basket line added, from the origin given (basket, product, reOrder), to the platform's cart tracking. */
    public void trackAddToCart(BasketProduct product, int quantity, String origin) {
        if (FeatureFlags.isCartTrackingActive()) {
            MarketingTracker.get().trackAddToCart(product.getVariantId(), variantName(product), quantity,
                    product.getPrice() == null ? 0 : (int) Math.round(product.getPrice()), null,
                    product.getCurrency(), origin, null, null);
        }
    }

    public void logAddToCart(BasketProduct product, int quantity, String origin) {
        adjust("add_to_cart", "productId", product.getVariantId(), "variantName", variantName(product),
                "quantity", String.valueOf(quantity), "price", String.valueOf(product.getPrice()),
                "currency", product.getCurrency(), "origin", origin);
    }

    public void reportAddToCart(BasketProduct product, int quantity, String origin) {
        branch("add_to_cart", "productId", product.getVariantId(), "variantName", variantName(product),
                "quantity", String.valueOf(quantity), "origin", origin);
    }

    /** A basket line taken out, to the platform's cart tracking. */
    public void trackRemoveFromCart(String itemId, String variantId, int quantity) {
        if (FeatureFlags.isCartTrackingActive()) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("productId", itemId);
            properties.put("variantId", variantId);
            properties.put("quantity", quantity);
            MarketingTracker.get().trackEvent("remove_from_cart", properties);
        }
    }

    /** The same, to Adjust. */
    public void logRemoveFromCart(String itemId, String variantId, int quantity) {
        adjust("remove_from_cart", "productId", itemId, "variantId", variantId, "quantity", String.valueOf(quantity));
    }

    /** The same, to Branch. */
    public void reportRemoveFromCart(String itemId, String variantId, int quantity) {
        branch("remove_from_cart", "productId", itemId, "variantId", variantId, "quantity", String.valueOf(quantity));
    }

    /** An action on an order (order_tracking, order_reorder), to the platform. */
    public void trackOrderEvent(String orderId, String action) {
        platform(action, "entity", "order", "id", orderId);
    }

    public void trackOrderEventAdjust(String orderId, String action) {
        adjust(action, "entity", "order", "id", orderId);
    }

    public void trackOrderEventBranch(String orderId, String action) {
        branch(action, "entity", "order", "id", orderId);
    }

    /** A content page viewed, to the platform. */
    public void trackPageEvent(String category, String pageId, String url) {
        platform("page_view", "entity", category, "id", pageId, "url", url);
    }

    public void trackPageEventAdjust(String category, String pageId, String url) {
        adjust("page_view", "entity", category, "id", pageId, "url", url);
    }

    public void trackPageEventBranch(String category, String pageId, String url) {
        branch("page_view", "entity", category, "id", pageId, "url", url);
    }

    /** A category's products viewed, to the platform. */
    public void logCategoryView(String categoryId) {
        platform("category_view", "entity", "category", "id", categoryId);
    }

    /** The same, to Adjust. */
    public void logCategoryVisit(String categoryId) {
        adjust("category_view", "entity", "category", "id", categoryId);
    }

    /** The same, to Branch. */
    public void logCategoryScreen(String categoryId) {
        branch("category_view", "entity", "category", "id", categoryId);
    }

    /** The basket line's title with "-value" for each chosen option, e.g. "Shirt-Red-M". */
    private static String variantName(BasketProduct product) {
        StringBuilder name = new StringBuilder(String.valueOf(product.getProductTitle()));
        if (product.getSelectedOptions() != null) {
            for (Variant option : product.getSelectedOptions()) {
                name.append("-").append(option.getValue());
            }
        }
        return name.toString();
    }

    private static void platform(String name, String... keysAndValues) {
        if (FeatureFlags.isShopneyEventsEnabled()) {
            HashMap<String, Object> properties = new HashMap<>();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                properties.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            MarketingTracker.get().trackEvent(name, properties);
        }
    }

    /** An Adjust event under the token kept for its name, each value as callback and as partner parameter. */
    private void adjust(String name, String... keysAndValues) {
        if (FeatureFlags.isAdjustEnabled() && adjustTokens != null) {
            AdjustEvent event = new AdjustEvent(adjustTokens.get(name));
            for (int i = 0; i < keysAndValues.length; i += 2) {
                event.addCallbackParameter(keysAndValues[i], keysAndValues[i + 1]);
                event.addPartnerParameter(keysAndValues[i], keysAndValues[i + 1]);
            }
            Adjust.trackEvent(event);
        }
    }

    private static void branch(String name, String... keysAndValues) {
        if (FeatureFlags.isBranchEnabled()) {
            BranchEvent event = BranchEventFactory.create(name, name, keysAndValues[0], keysAndValues[1]);
            for (int i = 2; i < keysAndValues.length; i += 2) {
                event.addCustomDataProperty(keysAndValues[i], keysAndValues[i + 1]);
            }
            event.logEvent(BelritoApplication.instance.getApplicationContext());
        }
    }
}
