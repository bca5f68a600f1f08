package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;

import com.belrito.BelritoApplication;
import com.belrito.BuildConfig;
import com.belrito.base.activity.ChooseVariantActivity;
import com.bugsnag.android.Bugsnag;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.checkout2.AppStartup;
import app.checkout2.CheckoutApi;
import app.checkout2.ResultCallback2;
import app.event.BasketUpdatedEvent;
import app.model.AppConfig;
import app.model.BasketProduct;
import app.model.ChooserOption;
import app.model.CountdownTimer;
import app.model.Product;
import app.model.ShippingMethod;
import app.model.ThemeConfig;
import app.model.TranslationEntry;
import app.model.UserProfile;
import graphql.query.Directive;
import graphql.query.StringValue;
import io.realm.Realm;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import org.greenrobot.eventbus.EventBus;
import storefront.OrderData;

/**
 * The app's static helpers: the Storefront request context, the build flavour, ids in their several
 * forms, prices, the theme's colours and fonts, the screens by name, and the stored session values
 * that are not the application's own fields.
 */
public final class AppUtils {
    /** Theme colours used when no theme is stored yet, as the dialogs use them. */
    static final String DEFAULT_PRIMARY = "#F74962";
    static final String DEFAULT_PRIMARY_TEXT = "#FFFFFF";

    private AppUtils() {
    }

    // ---- Storefront request context ----

    /**
     * The directives every Storefront operation carries: {@code @inContext} with the current country
     * and language, so prices and texts come in the buyer's market. Empty while neither is known.
     */
    public static List<? extends Directive> getDirectives() {
        ChooserOption country = BelritoApplication.instance.getCountrySettings();
        String countryCode = country != null ? country.countryCode : null;
        String language = getLanguage();
        if (TextUtils.isEmpty(countryCode) && TextUtils.isEmpty(language)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new InContextDirective(countryCode, language));
    }

    /** The Storefront's {@code @inContext(country:, language:)} directive. */
    static final class InContextDirective extends Directive {
        final String country;
        final String language;

        InContextDirective(String country, String language) {
            super("inContext");
            this.country = country;
            this.language = language;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(super.toString()).append('(');
            if (!TextUtils.isEmpty(country)) {
                builder.append("country:").append(country.toUpperCase(Locale.ENGLISH));
            }
            if (!TextUtils.isEmpty(language)) {
                if (!TextUtils.isEmpty(country)) {
                    builder.append(',');
                }
                // The language alone: the app keeps codes such as "enUS", which the Storefront's
                // LanguageCode doesn't take, while "EN" it does.
                builder.append("language:").append(language.substring(0, Math.min(2, language.length()))
                        .toUpperCase(Locale.ENGLISH));
            }
            return builder.append(')').toString();
        }
    }

    // ---- Build flavour, language and device ----

    public static boolean isPreview() {
        return "preview".equals(BuildConfig.FLAVOR);
    }

    public static boolean isLive() {
        return !isPreview();
    }

    /**
     * The language the user chose (preference "languageCode"), else the theme's language from the
     * loaded config, else the device's.
     */
    public static String getLanguage() {
        BelritoApplication app = BelritoApplication.instance;
        String chosen = app.preferences.getString("languageCode", null);
        if (!TextUtils.isEmpty(chosen)) {
            return chosen;
        }
        if (!TextUtils.isEmpty(app.languageCode)) {
            return app.languageCode;
        }
        return Locale.getDefault().getLanguage();
    }

    /** An id for this installation, made once and kept in the preferences. */
    public static String getDeviceId() {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        String id = preferences.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isOffline() {
        return !isNetworkAvailable(BelritoApplication.instance);
    }

    // ---- Ids ----

    /**
     * An id in the global form "gid://shopify/Type/123". The shop's ids have also been stored in the
     * older base64 form of that text; those are decoded. A null or blank id is returned as it is.
     */
    public static String normalizeId(String id) {
        if (TextUtils.isEmpty(id) || id.startsWith("gid://")) {
            return id;
        }
        try {
            String decoded = new String(Base64.decode(id, Base64.DEFAULT), StandardCharsets.UTF_8);
            if (decoded.startsWith("gid://")) {
                return decoded;
            }
        } catch (IllegalArgumentException e) {
            // not base64: the id is kept as given
        }
        return id;
    }

    /** A product id in its global form; a bare number becomes the product's gid. */
    public static String toGlobalId(String id) {
        String normalized = normalizeId(id);
        if (normalized != null && TextUtils.isDigitsOnly(normalized) && normalized.length() > 0) {
            return "gid://shopify/Product/" + normalized;
        }
        return normalized;
    }

    /** A variant id in its global form; a bare number becomes the variant's gid. */
    public static String encodeId(String id) {
        String normalized = normalizeId(id);
        if (normalized != null && TextUtils.isDigitsOnly(normalized) && normalized.length() > 0) {
            return "gid://shopify/ProductVariant/" + normalized;
        }
        return normalized;
    }

    public static String idToString(StringValue id) {
        return id == null ? null : id.value;
    }

    /** The numeric part of a variant's id, or null when it has none. */
    public static Long toVariantId(StringValue id) {
        String number = numericPart(id == null ? null : id.value);
        return number == null ? null : Long.valueOf(number);
    }

    /** A collection id as the search integrations take it: the number of its global id. */
    public static String convertCategoryId(String categoryId) {
        String number = numericPart(categoryId);
        return number != null ? number : categoryId;
    }

    static String numericPart(String id) {
        String normalized = normalizeId(id);
        if (TextUtils.isEmpty(normalized)) {
            return null;
        }
        String last = normalized.substring(normalized.lastIndexOf('/') + 1);
        int query = last.indexOf('?');
        if (query >= 0) {
            last = last.substring(0, query);
        }
        return last.length() > 0 && TextUtils.isDigitsOnly(last) ? last : null;
    }

    // ---- Numbers and prices ----

    /** A Storefront amount ("12.50") as a number; a missing or malformed amount is 0. */
    public static double toDouble(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(amount.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public static float toFloat(String amount) {
        return (float) toDouble(amount);
    }

    /** An amount with two decimals and a dot, as analytics take it: "12.5" is "12.50". */
    public static String formatPrice(String amount) {
        return String.format(Locale.ENGLISH, "%.2f", toDouble(amount));
    }

    /** An amount in the given currency, written as the device's locale writes money. */
    public static String formatPrice(String amount, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            format.setCurrency(Currency.getInstance(currencyCode));
        } catch (RuntimeException e) {
            return formatPrice(amount) + (currencyCode != null ? " " + currencyCode : "");
        }
        return format.format(toDouble(amount));
    }

    /** The highest price the shop's price filter offers, or 0 when the filters have none. */
    public static Float getMaxPrice(List<OrderData.Filter> filters) {
        float max = 0.0f;
        if (filters == null) {
            return max;
        }
        for (OrderData.Filter filter : filters) {
            Object values = filter.getValue("values");
            if (!"filter.v.price".equals(String.valueOf(filter.getValue("id"))) || !(values instanceof List)) {
                continue;
            }
            for (Object value : (List<?>) values) {
                // The price filter's input is JSON: {"price":{"min":0,"max":120.0}}.
                Object input = ((OrderData.FilterValue) value).getValue("input");
                try {
                    JsonObject price = JsonParser.parseString(String.valueOf(input)).getAsJsonObject()
                            .getAsJsonObject("price");
                    if (price != null && price.has("max")) {
                        max = Math.max(max, price.get("max").getAsFloat());
                    }
                } catch (RuntimeException e) {
                    // an input that is not the price JSON adds nothing
                }
            }
        }
        return max;
    }

    // ---- Config ----

    /** How many products a page asks for: the app config's page size, 20 before the config loads. */
    public static Integer getPageSize() {
        Realm realm = Realm.getDefaultInstance();
        try {
            AppConfig config = AppSettings.getSettings(realm);
            return config != null && config.getPageSize() > 0 ? config.getPageSize() : 20;
        } finally {
            realm.close();
        }
    }

    /** Lists keep loading pages until they hold a full page, as some products may be hidden. */
    public static int getMinimumProductCount() {
        return getPageSize();
    }

    public static boolean isCurrencyEnabled() {
        AppConfig config = AppSettings.getSettings(Realm.getDefaultInstance());
        return config != null && config.isMultiCurrencyEnabled();
    }

    /** The shop's checkout settings send every checkout to the web (their "webCheckout" flag). */
    public static boolean isWebCheckout() {
        AppConfig config = AppSettings.getSettings(Realm.getDefaultInstance());
        if (config == null || TextUtils.isEmpty(config.getCheckoutConfig())) {
            return false;
        }
        JsonElement flag = JsonParser.parseString(config.getCheckoutConfig()).getAsJsonObject().get("webCheckout");
        return flag != null && flag.getAsBoolean();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean hasPathSegment(Uri uri, String segment) {
        return uri != null && uri.getPathSegments().contains(segment);
    }

    // ---- Countdowns ----

    public static boolean hasCountdown(String categoryId) {
        return getCountdownConfig(BelritoApplication.instance.countdowns, categoryId) != null;
    }

    /** The countdown whose target is this collection, or null. */
    public static CountdownTimer getCountdownConfig(List<CountdownTimer> countdowns, String categoryId) {
        if (countdowns == null || categoryId == null) {
            return null;
        }
        String id = normalizeId(categoryId);
        for (CountdownTimer countdown : countdowns) {
            if (id.equals(normalizeId(countdown.target))) {
                return countdown;
            }
        }
        return null;
    }

    // ---- Screens ----

    /**
     * The screen for a type name ("basket", "productDetail", "main", …): the theme's own screen
     * {@code com.belrito.<theme>.activity.<Theme><Type>Activity} or the common one
     * {@code com.belrito.base.activity.Common<Type>Activity}, the theme's first when themed is set.
     * Null when the app has neither.
     */
    public static Class getActivityClass(String type, boolean themed) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        String name = Character.toUpperCase(type.charAt(0)) + type.substring(1);
        String theme = getTheme();
        String themeClass = theme == null ? null : "com.belrito." + theme + ".activity."
                + Character.toUpperCase(theme.charAt(0)) + theme.substring(1) + name + "Activity";
        String commonClass = "com.belrito.base.activity.Common" + name + "Activity";
        Class found = findClass(themed ? themeClass : commonClass);
        return found != null ? found : findClass(themed ? commonClass : themeClass);
    }

    /**
     * The page a screen shows in its container for a content type, with args: "PRODUCT" is the
     * theme's product list (its category fragment), another type the fragment of that name ("order"
     * is CommonOrderFragment), the theme's own when themed, else the common one, as
     * getActivityClass finds activities. null when there is none.
     */
    public static com.belrito.base.fragment.BaseFragment createFragment(String type, boolean themed, Activity activity, Bundle args) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        String name = ContentType.TypeKind.PRODUCT.toString().equals(type) ? "Category"
                : Character.toUpperCase(type.charAt(0)) + type.substring(1);
        String theme = getTheme();
        String themeClass = theme == null ? null : "com.belrito." + theme + ".fragment."
                + Character.toUpperCase(theme.charAt(0)) + theme.substring(1) + name + "Fragment";
        String commonClass = "com.belrito.base.fragment.Common" + name + "Fragment";
        Class found = findClass(themed ? themeClass : commonClass);
        if (found == null) {
            found = findClass(themed ? commonClass : themeClass);
        }
        if (found == null) {
            return null;
        }
        try {
            com.belrito.base.fragment.BaseFragment fragment =
                    (com.belrito.base.fragment.BaseFragment) found.getDeclaredConstructor().newInstance();
            fragment.setArguments(args != null ? args : new Bundle());
            return fragment;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static Class findClass(String name) {
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The home screen's type: "main" for a theme with a left menu, "mainTabbar" for one with tabs. */
    public static String getHomeType() {
        JsonObject theme = storedThemeConfig();
        JsonElement menuType = theme != null ? theme.get("menuType") : null;
        return menuType != null && "LEFT_MENU".equals(menuType.getAsString()) ? "main" : "mainTabbar";
    }

    /** The theme: the live build's flavour, or in preview the one the loaded config names. */
    static String getTheme() {
        if (!isPreview()) {
            return BuildConfig.FLAVOR;
        }
        JsonObject theme = storedThemeConfig();
        JsonElement name = theme != null ? theme.get("theme") : null;
        return name != null && !name.isJsonNull() ? name.getAsString() : null;
    }

    /** The theme part of the initial data that startup keeps as JSON in "initialDataJson". */
    static JsonObject storedThemeConfig() {
        String json = BelritoApplication.instance.preferences.getString("initialDataJson", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement theme = JsonParser.parseString(json).getAsJsonObject().get("themeConfig");
            return theme != null && theme.isJsonObject() ? theme.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Opens the collection list screen with its list layout, collection, title and content type. */
    public static void openScreen(Context context, String listType, String categoryId, String title,
            String searchQuery, String tag, String contentType) {
        Class screen = getActivityClass("category", false);
        if (screen == null) {
            return;
        }
        Intent intent = new Intent(context, screen);
        intent.putExtra("listType", listType);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("title", title);
        intent.putExtra("query", searchQuery);
        intent.putExtra("tag", tag);
        intent.putExtra("type", contentType);
        context.startActivity(intent);
    }

    /** Opens a product's page, telling it where in which list it was tapped. */
    public static void openProduct(Context context, Product product, int position, String[] itemList, String listType) {
        Class screen = getActivityClass("productDetail", true);
        if (screen == null || product == null) {
            return;
        }
        Intent intent = new Intent(context, screen);
        intent.putExtra("productId", product.getId());
        intent.putExtra("position", position);
        intent.putExtra("itemList", itemList);
        intent.putExtra("listType", listType);
        context.startActivity(intent);
    }

    /**
     * A product page's add-to-basket (source names the page): the chosen variant, or the only one of
     * a product that has one, goes into the basket with the quantity, is reported to every tracker,
     * and the basket's screens hear of it. With several variants and none chosen, the
     * variant screen opens instead. Price, currency and image are the product's as shown.
     */
    public static void handleProductAction(Activity activity, Product product, BasketProduct variant, String productId,
            int quantity, Double price, String currency, String imageUrl, String source) {
        if (variant == null && product != null && product.getVariants() != null && product.getVariants().size() == 1) {
            variant = product.getVariants().get(0);
        }
        if (variant == null) {
            activity.startActivity(new Intent(activity, ChooseVariantActivity.class).putExtra("productId", productId));
            return;
        }
        BelritoApplication.instance.addToBasket(variant.getVariantId(), quantity);
        EventTracker.getInstance().trackAddToCart(product, variant, quantity, source);
        EventBus.getDefault().post(new BasketUpdatedEvent());
    }

    /** The basket's count beside a basket icon (BasketUpdatedEvent, or the screen shows again); none while it is empty. */
    public static void showBasketCount(TextView countView) {
        int count = BelritoApplication.instance.getBasketCount();
        countView.setText(String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Places an order of one of a product's variants (EmailConfirmClickListener, once the e-mail is
     * valid): the variant goes into the basket, and the checkout opens (in the web when webCheckout).
     */
    public static void placeOrder(Activity activity, BasketProduct variant, Product product, boolean webCheckout) {
        BelritoApplication.instance.addToBasket(variant.getVariantId(), 1);
        EventBus.getDefault().post(new BasketUpdatedEvent());
        com.belrito.base.activity.CommonBasketActivity.startCheckout(activity, webCheckout);
    }

    /** Opens a showcase item's link: in the app when one of its screens takes it, else in a browser. */
    public static void openLink(Context context, String url, String id, String title, String type, String handle,
            String source) {
        if (!TextUtils.isEmpty(url)) {
            openDeepLink(context, url);
        }
    }

    /**
     * Opens a link of the shop's web site in the app: a product or a collection by its handle (as
     * the web checkout's client tells them), once the Storefront has it stored; else (a blog post, a
     * page, one not found) in a browser.
     */
    public static void openLink(Uri uri, Context context, Boolean newTask) {
        String handle = uri.getLastPathSegment();
        if (hasPathSegment(uri, "products")) {
            AppStartup.fetchProduct(handle, found -> {
                Product product = AppSettings.getProductByHandle(Realm.getDefaultInstance(), handle);
                if (found && product != null) {
                    openProduct(context, product, 0, new String[]{product.getId()}, null);
                } else {
                    openInBrowser(context, uri.toString());
                }
            });
            return;
        }
        if (hasPathSegment(uri, "collections")) {
            CheckoutApi.fetchVariantById(handle, found -> {
                TranslationEntry collection = AppSettings.findCategoryByHandle(Realm.getDefaultInstance(), handle);
                if (found && collection != null) {
                    openScreen(context, null, collection.getCategoryID(), collection.getName(), null, null, null);
                } else {
                    openInBrowser(context, uri.toString());
                }
            });
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (Boolean.TRUE.equals(newTask)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            openInBrowser(context, uri.toString());
        }
    }

    public static void openDeepLink(Context context, String url) {
        openLink(Uri.parse(url), context, Boolean.FALSE);
    }

    public static void openInBrowser(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.i("AppUtils", "no browser for " + url);
        }
    }

    /** Opens the conversation list of the chat. */
    public static void openChatHome(Activity activity) {
        Class screen = findClass("com.belrito.base.activity.chat.ChatListScreen");
        if (screen != null) {
            activity.startActivity(new Intent(activity, screen));
        }
    }

    /**
     * The visitor the chat is kept under: the signed-in customer's email, else the email a guest gave
     * (preference "email"), else "".
     */
    public static String getVisitorId() {
        UserProfile profile = AppSettings.getUser(Realm.getDefaultInstance());
        return profile == null ? BelritoApplication.instance.preferences.getString("email", "") : profile.getEmail();
    }

    /**
     * Loads the visitor's chat conversations from the backend into BelritoApplication.chatList;
     * ChatsApiCallback tells the callback, on the HTTP client's thread.
     */
    public static void refreshData(Context context, ResultCallback2 callback) {
        BelritoApplication app = BelritoApplication.instance;
        String deviceId = getDeviceId();
        String requestId = UUID.randomUUID().toString();
        try {
            ChatEndpointsApi api = new ChatEndpointsApi(app.apiClient);
            app.apiClient.setAccessToken(app.accessToken);
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.getChatsAsync(deviceId, null, null, null, null, getVisitorId(),
                    new ChatsApiCallback(deviceId, requestId, callback));
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (ApiException e) {
            callback.onResult(false);
        }
    }

    /** Opens the side menu of the screen, when it has one. */
    public static void openMenu(Activity activity) {
        DrawerLayout drawer = findDrawer(activity.getWindow().getDecorView());
        if (drawer != null) {
            drawer.openDrawer(Gravity.START);
        }
    }

    static DrawerLayout findDrawer(View view) {
        if (view instanceof DrawerLayout) {
            return (DrawerLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DrawerLayout drawer = findDrawer(group.getChildAt(i));
                if (drawer != null) {
                    return drawer;
                }
            }
        }
        return null;
    }

    // ---- Views, theme colours and fonts ----

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** A dialog with a spinner that the user can't dismiss, to show while a request runs. */
    public static AlertDialog createLoadingDialog(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(progressBar).setCancelable(false).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    public static void tintDrawable(Drawable drawable, int color) {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** Outlines a shape background in the colour, widthDp wide. */
    public static void setStrokeColor(Context context, Drawable drawable, int color, int widthDp) {
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setStroke(dpToPx(context, widthDp), color);
        }
    }

    /** Gives a view's background the colour, keeping its shape. */
    public static void applyBackgroundColor(View view, int color) {
        Drawable background = view.getBackground();
        if (background != null) {
            tintDrawable(background, color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /** The theme's primary colour. */
    public static int getThemeColor() {
        Realm realm = Realm.getDefaultInstance();
        try {
            ThemeConfig theme = AppSettings.getThemeSettings(realm);
            return parseColor(theme != null ? theme.getPrimaryColor() : null, DEFAULT_PRIMARY);
        } finally {
            realm.close();
        }
    }

    /** The text colour on primary buttons. */
    public static int getButtonTextColor() {
        ThemeConfig theme = AppSettings.getThemeSettings(Realm.getDefaultInstance());
        return parseColor(theme != null ? theme.getPrimaryTextColor() : null, DEFAULT_PRIMARY_TEXT);
    }

    static int parseColor(String hex, String fallback) {
        try {
            return Color.parseColor(TextUtils.isEmpty(hex) ? fallback : hex);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(fallback);
        }
    }

    /**
     * The theme's font in a style (FontType's name), from assets/fonts/<family>-<Style>.ttf, where
     * DEFAULT is the family's Regular cut; null when the theme has no font or the file is missing.
     */
    public static Typeface getFont(Context context, String style) {
        ThemeConfig theme = AppSettings.getThemeSettings(Realm.getDefaultInstance());
        if (theme == null || TextUtils.isEmpty(theme.getFontFamily())) {
            return null;
        }
        String cut = "DEFAULT".equals(style) || TextUtils.isEmpty(style) ? "Regular"
                : style.charAt(0) + style.substring(1).toLowerCase(Locale.ENGLISH);
        return TypefaceCache.loadTypeface(context, theme.getFontFamily() + "-" + cut + ".ttf");
    }

    /** The loyalty widget's HTML as a page that fits the screen. */
    public static String buildHtml(Context context, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + (body != null ? body : "") + "</body></html>";
    }

    /** A chat message's payload: its JSON read into maps and lists; anything else as it came. */
    public static Object parsePayload(Object payload) {
        if (payload instanceof String && !TextUtils.isEmpty((String) payload)) {
            try {
                return new Gson().fromJson((String) payload, Object.class);
            } catch (RuntimeException e) {
                return payload;
            }
        }
        return payload;
    }

    /** Keeps an image in the app's files (the splash image for the next launch), then runs onSaved. */
    public static void saveBitmap(Context context, Bitmap bitmap, Runnable onSaved) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "splash.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (onSaved != null) {
            onSaved.run();
        }
    }

    /** Reports a failed step to the crash reporter under its name. */
    public static void logError(String name) {
        Bugsnag.notify(new Throwable(name), null);
    }

    /** The current country's code, else the device's. */
    public static String getCountryCode(Context context) {
        ChooserOption country = BelritoApplication.instance.getCountrySettings();
        if (country != null && !TextUtils.isEmpty(country.countryCode)) {
            return country.countryCode;
        }
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getCountryName(String countryCode) {
        return new Locale("", countryCode != null ? countryCode : "").getDisplayCountry();
    }

    // ---- Session values kept in the preferences ----

    /** The signed-in customer's Storefront token; null signs the customer out of the Storefront. */
    public static void setCustomerToken(String token) {
        SharedPreferences.Editor editor = BelritoApplication.instance.preferences.edit();
        if (token == null) {
            editor.remove("shopifyToken");
        } else {
            editor.putString("shopifyToken", token);
        }
        editor.apply();
    }

    /**
     * Brings the platform's record of the customer up to date: the stored customer, else the guest's
     * email, becomes the one the app's platform events belong to. The callback hears when that is done.
     */
    public static void refreshCustomer(String accessToken, app.checkout2.ResultCallback2 callback) {
        UserProfile user = AppSettings.getUser(Realm.getDefaultInstance());
        String customer = user != null && !TextUtils.isEmpty(user.getCustomerId()) ? user.getCustomerId()
                : BelritoApplication.instance.preferences.getString("email", null);
        marketing.MarketingTracker.identify(customer);
        callback.onResult(true);
    }

    /** Keeps the backend token that authenticating again gave (after a new push token). */
    public static void saveAuthToken(String token, app.checkout2.ResultCallback2 callback) {
        BelritoApplication.instance.accessToken = token;
        BelritoApplication.instance.preferences.edit().putString("authToken", token).apply();
        callback.onResult(true);
    }

    /** Keeps the customer's details where the app reads them: the stored user and the "email" preference. */
    public static void saveCustomerInfo(String customerId, String email, String firstName, String lastName, String phone) {
        Realm realm = Realm.getDefaultInstance();
        UserProfile stored = AppSettings.getUser(realm);
        // The customer id is the stored user's key, so the user is stored anew with the token kept.
        UserProfile user = new UserProfile();
        user.setCustomerId(customerId);
        user.setEmail(email);
        user.setFirstName(firstName);
        user.setLastName(lastName);
        user.setPhone(phone);
        if (stored != null) {
            user.setAccessToken(stored.getAccessToken());
            user.setTokenExpiry(stored.getTokenExpiry());
            user.setCheckoutId(stored.getCheckoutId());
        }
        // The checkout the basket made is the signed-in customer's, which a login from the basket goes on to (LoginResultRunnable).
        if (BelritoApplication.instance.checkout != null) {
            user.setCheckoutId(BelritoApplication.instance.checkout.getId().value);
        }
        realm.beginTransaction();
        try {
            realm.delete(UserProfile.class);
            realm.copyToRealmOrUpdate(user);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw e;
        } finally {
            realm.close();
        }
        if (!TextUtils.isEmpty(email)) {
            BelritoApplication.instance.preferences.edit().putString("email", email).apply();
        }
    }

    public static void saveCheckoutUrl(String url) {
        BelritoApplication.instance.preferences.edit().putString("checkoutUrl", url).apply();
    }

    /** The order just placed; null once its confirmation has been shown. */
    public static void setLastOrder(OrderData.Order order) {
        SharedPreferences.Editor editor = BelritoApplication.instance.preferences.edit();
        if (order == null) {
            editor.remove("lastOrderId");
        } else {
            editor.putString("lastOrderId", order.getId().value);
        }
        editor.apply();
    }

    /** Signs the customer out: the stored user, the Storefront token and the e-mail go. */
    public static void logout() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(UserProfile.class);
        realm.commitTransaction();
        BelritoApplication app = BelritoApplication.instance;
        app.preferences.edit().remove("shopifyToken").remove("email").apply();
        app.setLoggedIn(Boolean.FALSE);
        app.customer = null;
        app.selectedAddress = null;
    }

    /** Drops the current checkout, so the next one is created anew. */
    public static void resetCheckout() {
        BelritoApplication.instance.setCheckout(null);
        BelritoApplication.instance.checkoutUrl = null;
    }

    /** Forgets what was read under the old language or currency before the screen reloads. */
    public static void resetState() {
        BelritoApplication app = BelritoApplication.instance;
        app.cachedPages = null;
        app.cachedLanguages = null;
        resetCheckout();
    }

    /** Starts over as a new installation of another app: session, basket, customer and lists. */
    public static void resetApp() {
        BelritoApplication app = BelritoApplication.instance;
        app.resetSession();
        logout();
        resetState();
        app.productIds.clear();
        app.recentlyViewedIds = new ArrayList<>();
        app.favoriteOrder = null;
        app.categories = new ArrayList<>();
        app.countdowns = null;
        app.discountCodes = null;
        clearSelection();
    }

    // ---- Local pick-up ----

    /** The id of the store chosen for local pick-up, or null. */
    public static String getSelectedStoreId() {
        String json = BelritoApplication.instance.preferences.getString("selectedShippingMethod", null);
        ShippingMethod method = json == null ? null : new Gson().fromJson(json, ShippingMethod.class);
        return method != null ? method.getId() : null;
    }

    /** The handle of the store chosen for local pick-up (its id in the shop's delivery options). */
    public static String getPickUpHandle() {
        String id = getSelectedStoreId();
        return id != null ? id : "";
    }

    public static void setSelectedShippingMethod(ShippingMethod method) {
        BelritoApplication.instance.preferences.edit()
                .putString("selectedShippingMethod", new Gson().toJson(method)).apply();
    }

    public static void clearSelection() {
        BelritoApplication.instance.preferences.edit().remove("selectedShippingMethod").apply();
    }
}
