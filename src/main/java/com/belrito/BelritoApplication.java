package com.belrito;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.checkout2.CheckoutApi;
import app.dialog.AppSettings;
import app.events.InitialDataLoadedEvent;
import app.model.ShopConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.model.AppConfig;
import app.model.ChatItem;
import app.model.ChooserOption;
import app.model.CountdownTimer;
import app.model.Page;
import app.model.Product;
import app.model.SortOption;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.ApiClient;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.MenuDtoV2;
import storefront.GraphClient;
import storefront.OrderData;

/**
 * The app's Application, created by Android before any screen. The code reaches it everywhere as
 * {@code BelritoApplication.instance}: the session of this run (backend token, checkout, customer,
 * the launch's product lists) and the basket, discount codes and login kept in the preferences.
 */
public class BelritoApplication extends Application {
    public static BelritoApplication instance;
    public SharedPreferences preferences;
    /** The shop's Storefront base URL ({@code https://<shop domain>/}) and access token, from its stored config. */
    public String storefrontUrl;
    public String storefrontToken;

    /** The shop backend's client; its base URL comes from the setting {@code belrito.backend.url}. */
    public ApiClient apiClient;
    /** The code the app was launched with, and the backend token that authenticating it gave. */
    public String authCode;
    public String accessToken;
    public String previewKey;
    public boolean multiStore;

    /** The Storefront checkout of this session, and its web address. */
    public OrderData.CartSession checkout;
    public String checkoutUrl;
    boolean checkoutPending;
    /** The customer's address details, and the address chosen for shipping. */
    public OrderData.CustomerInfo customer;
    public OrderData.CustomerInfo selectedAddress;
    public boolean isLoggedIn;

    /** Products to load at launch: launch ids first, then favourites, then recently viewed. */
    public ArrayList<String> productIds = new ArrayList<>();
    public LinkedHashMap<String, Integer> favoriteOrder;
    public ArrayList<String> recentlyViewedIds;
    public List<CategoryDto> categories = new ArrayList<>();
    public RealmList<String> hiddenTags;
    public List<MenuDtoV2> configData;
    public ArrayList<SortOption> reviewSorts;
    public List<Page> cachedPages;
    public List<app.model.Language> cachedLanguages;
    public String languageCode;
    public ArrayList<ChatItem> chatList = new ArrayList<>();

    /** Discount codes of showcase items, by the collection or product they target. */
    public HashMap<String, String> discountCodes;
    /** Codes kept this run to apply to the checkout, and those the checkout has taken. */
    final Set<String> pendingDiscountCodes = new LinkedHashSet<>();
    public Set<String> appliedDiscountCodes = new LinkedHashSet<>();
    public ArrayList<CountdownTimer> countdowns;

    /** The buyer's country and its currency (code is the currency), and the countries offered. */
    public ChooserOption currentCountry;
    public List<ChooserOption> availableCountries;

    /** 0 delivers to an address, anything else is local pick-up. */
    public int deliveryType;
    public int addressSelectionMode;
    public int selectedAddressPosition;
    public String shippingCountryCodes;
    public AutocompleteSessionToken placesSessionToken;

    public String pushId;
    public String pushGroupId;
    public String notificationId;
    public String deepLinkUrl;
    public String loyaltyToken;
    public String loyaltySecret;
    public boolean searchFilterReady;
    public boolean dataSynced;
    public Context mainContext;
    public final HashMap<String, String> loginCache = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        apiClient = new ApiClient();
        mainContext = this;
        EventBus.getDefault().register(this);
    }

    /**
     * The launch has stored the shop's config: the Storefront client goes to that shop, at the URL
     * of the setting {@code belrito.storefront.url} when one is given, else at the shop's domain.
     */
    @Subscribe
    public void onInitialDataLoaded(InitialDataLoadedEvent event) {
        try (Realm realm = Realm.getDefaultInstance()) {
            ShopConfig shop = AppSettings.getShopConfig(realm);
            if (shop != null) {
                storefrontUrl = System.getProperty("belrito.storefront.url", "https://" + shop.getDomain() + "/");
                storefrontToken = shop.getStorefrontToken();
            }
        }
    }

    /** The Storefront GraphQL client, on the shop's current URL and token. */
    public GraphClient getGraphClient() {
        return new GraphClient(storefrontUrl, storefrontToken);
    }

    public String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /** The Storefront API version as a number: "2024-04" is "202404". */
    public String getGraphNumber() {
        return GraphClient.API_VERSION.replace("-", "");
    }

    // ---- Customer and checkout ----

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public void setLoggedIn(Boolean loggedIn) {
        isLoggedIn = Boolean.TRUE.equals(loggedIn);
    }

    /** Whether the shop lets buyers check out without an account. */
    public boolean isGuestCheckout() {
        try (Realm realm = Realm.getDefaultInstance()) {
            AppConfig config = AppSettings.getSettings(realm);
            return config != null && Boolean.TRUE.equals(config.getGuestCheckout());
        }
    }

    public void setCheckout(OrderData.CartSession checkout) {
        this.checkout = checkout;
        checkoutPending = false;
    }

    /** Starts a checkout of the basket (checkoutCreate); the answer keeps it through setCheckout. */
    public void createCheckout() {
        checkoutPending = true;
        CheckoutApi.updateLineItems((success, args) -> checkoutPending = false);
    }

    /** Whether a checkout is being created and not yet answered. */
    public boolean isCheckoutPending() {
        return checkoutPending;
    }

    /** The buyer's country (with its currency), or the one chosen on an earlier run. */
    public ChooserOption getCountrySettings() {
        if (currentCountry == null) {
            String json = preferences.getString("currentCurrency", null);
            currentCountry = json == null ? null : new Gson().fromJson(json, ChooserOption.class);
        }
        return currentCountry;
    }

    /** Keeps the buyer's chosen country (with its currency), for this run and the next. */
    public void setCountrySettings(ChooserOption country) {
        currentCountry = country;
        preferences.edit().putString("currentCurrency", new Gson().toJson(country)).apply();
    }

    /** Ends the session after an order: the checkout, basket and codes go. */
    public void resetSession() {
        setCheckout(null);
        checkoutUrl = null;
        selectedAddress = null;
        appliedDiscountCodes.clear();
        pendingDiscountCodes.clear();
        preferences.edit().remove("discountCodes").apply();
        clearBasket();
    }

    // ---- The basket: variant id → quantity, kept in the preferences ----

    public Map<String, Integer> getBasket() {
        String json = preferences.getString("basket", null);
        Map<String, Integer> basket = json == null ? null
                : new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Integer>>() {}.getType());
        return basket != null ? basket : new LinkedHashMap<>();
    }

    public void saveBasket(Map<String, Integer> basket) {
        preferences.edit().putString("basket", new Gson().toJson(basket)).apply();
    }

    /** Adds the quantity to the variant's count in the basket. */
    public void addToBasket(String variantId, int quantity) {
        Map<String, Integer> basket = getBasket();
        Integer count = basket.get(variantId);
        basket.put(variantId, (count != null ? count : 0) + quantity);
        saveBasket(basket);
    }

    /** Adds one of an option's variant (a checkbox on the basket screen). */
    public void addOption(String variantId) {
        addToBasket(variantId, 1);
    }

    public void removeCartItem(String variantId) {
        Map<String, Integer> basket = getBasket();
        basket.remove(variantId);
        saveBasket(basket);
    }

    /** The basket's variant ids, or null when it is empty. */
    public Set<String> getBasketIds() {
        Set<String> ids = getBasket().keySet();
        return ids.isEmpty() ? null : new LinkedHashSet<>(ids);
    }

    public boolean isBasketEmpty() {
        return getBasket().isEmpty();
    }

    /** How many items the basket holds: its variants' quantities added up. */
    public int getBasketCount() {
        int count = 0;
        for (Integer quantity : getBasket().values()) {
            count += quantity;
        }
        return count;
    }

    /** The id of this basket, made when it is first asked for and dropped with the basket. */
    public String getBasketId() {
        String id = preferences.getString("basketId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("basketId", id).apply();
        }
        return id;
    }

    public void clearBasket() {
        preferences.edit().remove("basket").remove("basketId").apply();
    }

    // ---- Discount codes ----

    /**
     * Keeps a code to apply to the checkout. The shop's own codes come with every launch's config;
     * a code the buyer types is kept (remember) for later launches too.
     */
    public void applyDiscountCode(String code, boolean remember) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        pendingDiscountCodes.add(code);
        if (remember) {
            Set<String> kept = new LinkedHashSet<>(preferences.getStringSet("discountCodes", new HashSet<>()));
            kept.add(code);
            preferences.edit().putStringSet("discountCodes", kept).apply();
        }
    }

    /** The codes still to apply (kept and not yet taken by the checkout), or null when none are left. */
    public Set<String> getDiscountCodes() {
        Set<String> codes = new LinkedHashSet<>(pendingDiscountCodes);
        codes.addAll(preferences.getStringSet("discountCodes", new HashSet<>()));
        codes.removeAll(appliedDiscountCodes);
        return codes.isEmpty() ? null : codes;
    }

    /** Forgets a code that the checkout refused (code), and takes back one it had taken (appliedCode). */
    public void removeDiscountCode(String code, String appliedCode) {
        pendingDiscountCodes.remove(code);
        Set<String> kept = new LinkedHashSet<>(preferences.getStringSet("discountCodes", new HashSet<>()));
        if (kept.remove(code)) {
            preferences.edit().putStringSet("discountCodes", kept).apply();
        }
        appliedDiscountCodes.remove(appliedCode);
    }

    public boolean hasAppliedDiscounts() {
        return !appliedDiscountCodes.isEmpty();
    }

    // ---- Favourites, recently viewed and list positions ----

    public LinkedHashMap<String, Integer> getFavoriteOrder() {
        if (favoriteOrder == null) {
            favoriteOrder = new LinkedHashMap<>();
        }
        return favoriteOrder;
    }

    /** The recently viewed products that are stored, most recent last. */
    public List<Product> getRecentlyViewed() {
        List<Product> products = new ArrayList<>();
        if (recentlyViewedIds != null) {
            for (String id : recentlyViewedIds) {
                Product product = AppSettings.findProduct(id);
                if (product != null) {
                    products.add(product);
                }
            }
        }
        return products;
    }

    /** The positions the buyer gave products in a list, by product id; kept in the preferences. */
    public LinkedHashMap<String, Integer> getItemPositions() {
        String json = preferences.getString("itemPositions", null);
        LinkedHashMap<String, Integer> positions = json == null ? null
                : new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Integer>>() {}.getType());
        return positions != null ? positions : new LinkedHashMap<>();
    }

    public void setItemPositions(LinkedHashMap<String, Integer> positions) {
        preferences.edit().putString("itemPositions", new Gson().toJson(positions)).apply();
    }

    /** The launch's products are loaded and stored. */
    public void notifyDataLoaded() {
        dataSynced = true;
    }

    /** There are no products to load: none is kept from an earlier run's lists. */
    public void clearProductCache() {
        productIds.clear();
        dataSynced = true;
    }

    // ---- Logins kept for the basket ----

    /** Keeps a login under its name; the first kept one signs the buyer in at checkout. */
    public void saveLogin(String name, String token) {
        loginCache.put(name, token);
        Set<String> tokens = getLoginTokens();
        tokens = tokens != null ? tokens : new LinkedHashSet<>();
        tokens.add(token);
        preferences.edit().putString("loginTokens", new Gson().toJson(tokens)).apply();
    }

    /** The kept logins in the order they were kept, or null when there are none. */
    public Set<String> getLoginTokens() {
        String json = preferences.getString("loginTokens", null);
        Set<String> tokens = json == null ? null
                : new Gson().fromJson(json, new TypeToken<LinkedHashSet<String>>() {}.getType());
        return tokens == null || tokens.isEmpty() ? null : tokens;
    }
}
