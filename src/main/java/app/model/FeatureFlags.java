package app.model;

import com.belrito.BelritoApplication;
import com.google.gson.Gson;
import io.realm.Realm;
import io.realm.RealmList;
import java.util.HashMap;
import java.util.Map;

import app.dialog.AppSettings;

/**
 * The switches of the app's integrations (analytics, search, translation, ...) and their settings.
 * Each integration is kept by name with its settings; "enabled" set to "true" switches it on, and
 * an integration that is not there is off.
 */
public final class FeatureFlags {
    public static final Map<String, Map<String, String>> integrations = new HashMap<>();

    public static String getConfigValue(String integration, String key) {
        Map<String, String> settings = integrations.get(integration);
        return settings == null ? null : settings.get(key);
    }

    public static boolean isIntegrationEnabled(String integration) {
        return "true".equals(getConfigValue(integration, "enabled"));
    }

    public static boolean isShopneyEventsEnabled() {
        return isIntegrationEnabled("events");
    }

    public static boolean isCustomAnalyticsEnabled() {
        return isIntegrationEnabled("customAnalytics");
    }

    public static boolean isAnalyticsEnabled() {
        return isIntegrationEnabled("searchAnalytics");
    }

    public static boolean isFirebaseEnabled() {
        return isIntegrationEnabled("firebase");
    }

    public static boolean isKlaviyoEnabled() {
        return isIntegrationEnabled("klaviyo");
    }

    public static boolean isAdjustEnabled() {
        return isIntegrationEnabled("adjust");
    }

    public static boolean isAppsFlyerEnabled() {
        return isIntegrationEnabled("appsflyer");
    }

    public static boolean isBranchEnabled() {
        return isIntegrationEnabled("branch");
    }

    public static boolean isFacebookEnabled() {
        return isIntegrationEnabled("facebook");
    }

    public static String getFacebookAppId() {
        return getConfigValue("facebook", "appId");
    }

    public static boolean isCartTrackingActive() {
        return isIntegrationEnabled("cartTracking");
    }

    public static boolean isLoyaltyEnabled() {
        return isIntegrationEnabled("loyalty");
    }

    public static boolean isWeglotEnabled() {
        return isIntegrationEnabled("weglot");
    }

    public static boolean isLangShopEnabled() {
        return isIntegrationEnabled("langshop");
    }

    public static boolean isMultiLanguageEnabled() {
        return isIntegrationEnabled("multiLanguage");
    }

    public static boolean isVariantTranslationEnabled() {
        return isIntegrationEnabled("variantTranslation");
    }

    public static boolean shouldSkipTranslation() {
        return "true".equals(getConfigValue("weglot", "skipOrders"));
    }

    /** The languages of the stored config; an empty list while no config is stored. */
    public static RealmList<Language> getLanguages() {
        AppConfig config = AppSettings.getSettings(Realm.getDefaultInstance());
        return config == null || config.getLanguages() == null ? new RealmList<>() : config.getLanguages();
    }

    public static boolean isLanguageListStored() {
        return !getLanguages().isEmpty();
    }

    public static boolean isReviewEnabled() {
        try (Realm realm = Realm.getDefaultInstance()) {
            AppConfig config = AppSettings.getSettings(realm);
            return config != null && Boolean.TRUE.equals(config.getReviewsEnabled());
        }
    }

    /** The code of the currency chosen last, kept as JSON in the "currentCurrency" preference. */
    public static String getSelectedCurrency() {
        String json = BelritoApplication.instance.preferences.getString("currentCurrency", null);
        ChooserOption currency = json == null ? null : new Gson().fromJson(json, ChooserOption.class);
        return currency == null ? null : currency.code;
    }

    /**
     * The product that protects the order in shipping, which the basket offers with a box: the
     * variant the "cartProtection" integration names ("variantId"); null while it is off.
     */
    public static BasketProduct getCartProtection() {
        if (!isIntegrationEnabled("cartProtection")) {
            return null;
        }
        BasketProduct product = new BasketProduct();
        product.setVariantId(getConfigValue("cartProtection", "variantId"));
        return product;
    }

    /** The web views' settings ("webView"): store links in the app, the checkout page's basket event and scroll target. */
    public static boolean isLinkInterceptionEnabled() {
        return "true".equals(getConfigValue("webView", "linkInterception"));
    }

    public static boolean isCartEventEnabled() {
        return "true".equals(getConfigValue("webView", "cartEvent"));
    }

    public static String getScrollSelector() {
        return getConfigValue("webView", "scrollSelector");
    }

    public static boolean isSearchSpring() {
        return isIntegrationEnabled("searchspring");
    }

    public static String getSearchSpringSiteId() {
        return getConfigValue("searchspring", "siteId");
    }

    public static boolean isBigCommerce() {
        return isIntegrationEnabled("bigcommerce");
    }

    public static boolean isAvailableOnly() {
        return "true".equals(getConfigValue("bigcommerce", "availableOnly"));
    }

    public static boolean isSearchServer() {
        return isIntegrationEnabled("searchanise");
    }

    public static String getSearchServerApiKey() {
        return getConfigValue("searchanise", "apiKey");
    }

    public static boolean isInStockOnly() {
        return "true".equals(getConfigValue("searchanise", "inStockOnly"));
    }

    /** Search runs on one of the search services rather than on the Storefront API. */
    public static boolean isRemoteSearch() {
        return isSearchSpring() || isBigCommerce() || isSearchServer();
    }

    public static boolean isLocalSearch() {
        return isIntegrationEnabled("localSearch");
    }

    public static boolean isNewSearchEnabled() {
        return isIntegrationEnabled("newSearch");
    }

    public static boolean isRefreshEventEnabled() {
        return "true".equals(getConfigValue("newSearch", "refreshEvent"));
    }

    public static boolean isPredictiveSearchEnabled() {
        return isIntegrationEnabled("predictiveSearch");
    }

    public static boolean isSearchFilterEnabled() {
        return isIntegrationEnabled("searchFilter");
    }

    public static boolean isCollectionFilterEnabled() {
        return isIntegrationEnabled("collectionFilter");
    }

    public static boolean isFilterBarEnabled() {
        return isIntegrationEnabled("filterBar");
    }

    public static boolean isPriceFilterEnabled() {
        return "true".equals(getConfigValue("searchFilter", "price"));
    }

    public static boolean isShopifyFilterEnabled() {
        return "true".equals(getConfigValue("searchFilter", "shopify"));
    }

    public static boolean useRawCategoryId() {
        return "true".equals(getConfigValue("searchFilter", "rawCategoryId"));
    }

    /** Keeps the app's logo (its URL) in the app's preferences. */
    public static void saveValue(String appLogo) {
        BelritoApplication.instance.preferences.edit().putString("appLogo", appLogo).apply();
    }
}
