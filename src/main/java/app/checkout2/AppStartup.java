/*
 * Drives one app launch: start() rebuilds the shared product id lists, authenticate() gets a
 * token, and loadInitialData() requests the initial configuration. The answer comes back through
 * PendingDataCallback and reaches handleInitialData() by way of loadPendingData(). Data that
 * passes its gates is stored by applyInitialData(), which hands on to prepareMenus() and
 * translateMenus() before openMainScreen() starts the next screen. requestCounts rations one retry
 * per request type and is reset by each start(). Network answers are posted back to the main
 * thread through Handler before they touch the screen or the launch callback. The class also holds
 * static helpers that send storefront GraphQL queries and backend REST calls for products,
 * collections, search, currency and loyalty.
 */
package app.checkout2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;


import app.callback.ShowcaseSyncTask;
import app.callbacks.ProductLoadCallback;

import app.dialog.AnalyticsTracker;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.BitmapSaveTarget;
import app.dialog.BooleanCallback;
import app.dialog.DialogHelper;
import app.dialog.EventTracker;
import app.dialog.FlagCallback;
import app.dialog.ContentTypeJsonRequest;
import app.dialog.ItemsUpdateCallback;
import app.dialog.LanguagesCallback;
import app.dialog.ListSetterRunnable;
import app.dialog.LoadListener;
import app.dialog.ModelMapper;
import app.dialog.ReplaceListCallback;
import app.dialog.ResultCallback;
import app.dialog.WeglotTranslator;
import app.events.InitialDataLoadedEvent;
import app.events.ProductIndexEvent;
import app.filter.FilterOption;
import app.integrations.RecentlyViewed;
import app.event.MultiCallbackAdapter;
import app.playback.CheckoutQueryWriter2;
import app.dialog.ErrorLogListener;
import app.model.TrackingEvent;
import app.model.AppConfig;
import app.model.AppMessage;
import app.model.CartWidget;
import app.model.CartWidgetConfig;
import app.model.CartWidgetSection;
import app.model.DataResetConfig;
import app.model.DiscountCodeItem;
import app.model.FeatureFlags;
import app.model.ForceUpdateConfig;
import app.model.InstalmentConfig;
import app.model.KeyValue;
import app.model.Language;
import app.model.MarketingConsent;
import app.model.MenuItem;
import app.model.OfflineNotification;
import app.model.PaymentOption;
import app.model.Product;
import app.model.ProductDetail;
import app.model.ProductFilter;
import app.model.ProductVariant;
import app.model.RealmString;
import app.model.ShopConfig;
import app.model.Showcase;
import app.model.ThemeConfig;
import app.model.TranslationEntry;
import app.model.UserProfile;
import app.model.VariantQuery;
import app.network.NetworkConfig;
import app.network.NetworkManager;
import app.tasks.InitialDataTask;
import com.belrito.R;
import app.callbacks.MiscUtils;
import app.translation.TranslationItem;
import app.callbacks.CommonHelpers;

import com.adjust.sdk.Adjust;
import io.branch.referral.util.BranchEvent;
import marketing.MarketingTracker;
import com.adjust.sdk.AdjustEvent;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.fatboyindustrial.gsonjodatime.Converters;
import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.DownloadTracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.belrito.BuildConfig;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

import io.realm.RealmQuery;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.api.LocationEndpointsApi;
import io.swagger.client.api.LoyaltyIntegrationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.api.ShowcaseEndpointsApi;
import io.swagger.client.model.ApplicationConfigInitialDataDto;
import io.swagger.client.model.ApplicationMessage;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.CartWidgetConfigDto;
import io.swagger.client.model.CartWidgetDto;
import io.swagger.client.model.CartWidgetSectionDto;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;
import io.swagger.client.model.DiscountCode;
import io.swagger.client.model.ForceUpdate;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.InstalmentConfigDto;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.MarketingPermission;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.NotificationOfflineDTO;
import io.swagger.client.model.PaymentOptionDTO;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;
import io.swagger.client.model.ThemeConfigDTO;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import app.callbacks.DeferredTaskRunnable;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.greenrobot.eventbus.EventBus;
import storefront.OrderData;
import storefront.ApiResult;
import storefront.GraphCall;
import graphql.query.StringValue;
import graphql.query.GraphQLError;
import graphql.query.OptionalValue;
import app.dialog.SingleEntryMap;
import app.dialog.StringBuilderStart;
import app.dialog.EmptyEventProperties;

public class AppStartup {
    /**
     * The launching screen's context, kept statically so the static helpers and callbacks can
     * reach it. openMainScreen casts it to Activity to finish it, and the authentication success
     * path casts it to LoadListener, so it must be an Activity that implements LoadListener.
     */
    public static Context appContext;
    /**
     * Names of launch sections that have begun loading, such as "showcase" and "reviewSort".
     * start() replaces it with an empty list, so any method that adds to it needs start() to have
     * run first.
     */
    public ArrayList<String> loadedSections;
    /** The launch has opened its next screen; a section that ends after that opens none. */
    public boolean mainScreenOpened;
    /**
     * Retry counters per request type, created lazily by tryConsumeRetry. start() sets it back to
     * null, so each launch gets a fresh retry for every type.
     */
    public HashMap<String, Integer> requestCounts;
    /**
     * Passed to the next screen as an intent extra. The constructor only takes the argument when
     * pushEnabled is non-null; otherwise it stays false.
     */
    public boolean abandonCart = false;
    /**
     * Receives the launch's progress, errors and force-update notice. start() calls
     * onLoadingStarted on it without a null check, so start() needs a non-null callback, while
     * notifyError tolerates null.
     */
    public LoadListener resultCallback;
    public final String authCode;
    public String launchUrl;
    /**
     * The deep-link targets (launchUrl, productId, shopifyProductId, shopifyVariantId) all travel
     * to the next screen as extras. start() also adds productId and shopifyProductId to the shared
     * product id and recently viewed lists, so those products load with the launch.
     */
    public String productId;
    public String shopifyProductId;
    public String shopifyVariantId;
    /**
     * Non-null when the launch came from a notification. Only TRUE makes openMainScreen report the
     * notification as opened.
     */
    public Boolean pushEnabled;
    public final SharedPreferences preferences;
    /**
     * One editor made at construction and reused by openMainScreen for its commits; other writes
     * open their own editor.
     */
    public final SharedPreferences.Editor preferencesEditor;
    /**
     * Realm instance opened on the constructing thread. applyInitialData writes the app config
     * through it, and a Realm instance is bound to its thread, so that write must run on the same
     * thread.
     */
    public final io.realm.Realm realm;
    public final ArrayList<String> pendingIds;
    /**
     * Holds the launch's categoryId when one was given, and is empty otherwise.
     */
    public final ArrayList<String> categoryIds;
    public String categoryId;
    /** The initial data that came from the backend, applied once its social links are ready. */
    public InitialDataConfigDto pendingData;

    /**
     * Records the launch arguments and mirrors the auth code on the application object. launchUrl
     * is taken only when non-empty, and the other optional ids only when non-null, so an absent
     * value leaves the field null.
     */
    public AppStartup(Context context, String authCode, @Nullable String productId, @Nullable String categoryId,
            @Nullable String shopifyProductId, @Nullable String shopifyVariantId, @Nullable Boolean pushEnabled,
            boolean abandonCart, String launchUrl, LoadListener callback) {
        this.resultCallback = callback;
        appContext = context;
        Locale currentLocale;
        // API 24 added a locale list, whose first entry is the primary locale; older versions
        // expose a single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            currentLocale = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
        } else {
            currentLocale = BelritoApplication.instance.getResources().getConfiguration().locale;
        }
        // Stored as language and country joined by a dash, so a device set to English in the
        // United States stores "en-US". commit() writes synchronously, so the value is saved
        // before the constructor goes on.
        BelritoApplication.instance.preferences.edit()
                .putString("defaultLocale", currentLocale.getLanguage() + "-" + currentLocale.getCountry()).commit();
        System.currentTimeMillis();
        this.authCode = authCode;
        if (!TextUtils.isEmpty(launchUrl)) {
            this.launchUrl = launchUrl;
        }
        if (productId != null) {
            this.productId = productId;
        }
        if (shopifyProductId != null) {
            this.shopifyProductId = shopifyProductId;
        }
        if (shopifyVariantId != null) {
            this.shopifyVariantId = shopifyVariantId;
        }
        // abandonCart is only honoured together with a push flag: a launch without pushEnabled
        // keeps abandonCart false whatever was passed.
        if (pushEnabled != null) {
            this.pushEnabled = pushEnabled;
            this.abandonCart = abandonCart;
        }
        // Copies the auth code onto the application so code outside this launch object can read
        // it.
        BelritoApplication app = BelritoApplication.instance;
        app.authCode = authCode;
        this.preferences = app.preferences;
        this.preferencesEditor = this.preferences.edit();
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        this.realm = io.realm.Realm.getDefaultInstance();
        this.pendingIds = new ArrayList<>();
        this.categoryIds = new ArrayList<>();
        this.categoryId = categoryId;
        if (categoryId != null) {
            this.categoryIds.add(categoryId);
        }
    }

    /**
     * Announces the product at a list position on the event bus. A null list or an index past the
     * end posts nothing: for a three-item list, index 2 posts the third item's id and index 3
     * posts nothing.
     */
    public static void postProductIdEvent(int index, List<ProductDetail> list) {
        if (list != null && list.size() > index) {
            EventBus.getDefault().post(new ProductIndexEvent(index, list.get(index).getId()));
        }
    }

    /**
     * Hands a launch failure to the launch callback, together with a RetryCallback bound to the
     * same startup so the listener can act on it. Without a callback the error is dropped.
     */
    public static void notifyError(AppStartup startup, Exception e, int statusCode) {
        LoadListener callback = startup.resultCallback;
        if (callback != null) {
            callback.onError(startup, e, statusCode, new c4.RetryCallback(startup));
        }
    }

    /**
     * Requests the initial configuration once a token exists. Without a token it posts an
     * InitialDataTask to the main thread carrying a fresh ApiException and the caller's status
     * code, and that is how a failed authentication reaches the error path. Exceptions raised
     * while building the request are swallowed.
     */
    public static void loadInitialData(AppStartup startup, int statusCode) {
        try {
            if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
                ApiException exception = new ApiException();
                new Handler(Looper.getMainLooper()).post(new InitialDataTask(startup, exception, statusCode, 1));
            } else {
                BelritoApplication app = BelritoApplication.instance;
                ApiClient apiClient = app.apiClient;
                ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(apiClient);
                // The shared client carries the bearer token for this call and for later ones.
                apiClient.setAccessToken(app.accessToken);
                String requestId = UUID.randomUUID().toString();
                // The request id goes into the shared client's default headers for this call only.
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                // The answer arrives on a network thread in PendingDataCallback, which moves both
                // outcomes to the main thread.
                api.getInitialDataAsync(AppUtils.getLanguage(), new PendingDataCallback(startup, requestId));
                api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
            }
        } catch (Exception e) {
        }
    }

    /**
     * The initial data's answer. A failure goes to InitialDataErrorHandler; the data is kept as
     * pending and handed on, on the main thread, with its social links (DeferredTaskRunnable 2).
     */
    public static class PendingDataCallback implements ApiCallback {
        public final AppStartup appStartup;
        /**
         * The id sent in the request header, handed to InitialDataErrorHandler together with the
         * failure.
         */
        public final String requestId;

        public PendingDataCallback(AppStartup appStartup, String requestId) {
            this.appStartup = appStartup;
            this.requestId = requestId;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map headers) {
            new Handler(Looper.getMainLooper()).post(new InitialDataErrorHandler(this, e, requestId, statusCode));
        }

        @Override
        public void onSuccess(Object result, int statusCode, Map headers) {
            // Stored on the startup before the post, so loadPendingData can read it later from
            // there.
            appStartup.pendingData = (InitialDataConfigDto) result;
            new Handler(Looper.getMainLooper()).post(new DeferredTaskRunnable(this, true, result, 2));
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }

    /** Applies the initial data kept by PendingDataCallback. */
    public static void loadPendingData(AppStartup startup) {
        // A null pendingData passes straight through, because handleInitialData does nothing for
        // null.
        startup.handleInitialData(startup.pendingData);
    }

    /** Runs the task off the main thread, on the executor given or on a new one. */
    public static void runInBackground(Runnable task, @Nullable Executor executor) {
        (executor != null ? executor : Executors.newSingleThreadExecutor()).execute(task);
    }

    /**
     * The launch's products are loaded: the favourites kept in the preferences mark their stored
     * products again (the start cleared the store), and the "needProducts" section is done.
     */
    public final void syncFavorites() {
        // The key is read exactly as start() writes it. A null set means no favourites were saved,
        // and then only the section is marked done.
        Set<String> favoriteSet = preferences.getStringSet("favoriteteList", null);
        if (favoriteSet != null) {
            // The writes use a separate Realm instance, which is closed after the loop.
            io.realm.Realm favoriteRealm = io.realm.Realm.getDefaultInstance();
            for (String id : favoriteSet) {
                // Stored ids may be in plain or global form; converting each one first lets both
                // forms match the stored product.
                Product product = AppSettings.findProduct(favoriteRealm, AppUtils.toGlobalId(id));
                // Only products that are in the store and not yet marked are written, so ids of
                // products that failed to load are skipped without error.
                if (product != null && !product.isFavourite()) {
                    AppSettings.setFavorite(favoriteRealm, product, true);
                }
            }
            favoriteRealm.close();
        }
        // Reports that the "needProducts" section finished, with a true result and an empty
        // payload.
        new OwnerKeyRemover(this, "needProducts").onResult(true, new Object[0]);
    }

    /**
     * Queries the shop info with the prebuilt primary query; HandlerPoster, tagged 1, receives the
     * answer together with the query.
     */
    public static void fetchShop(AppStartup startup) {
        OrderData.QueryBuilder query = OrderData.query(CheckoutQueryWriter2.INSTANCE_PRIMARY);
        GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        HandlerPoster callback = new HandlerPoster(startup, query, 1);
        call.enqueue(callback);
    }

    /**
     * Asks the backend to enable one product for the integration. On failure the error is reported
     * with the request id and endpoint path, then the callback gets false; on success it gets
     * true. Exceptions raised while building the call are swallowed, and then the callback is
     * never called.
     */
    public static void enableZakekeProduct(String productId, BooleanCallback callback) {
        try {
            IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            ProductToEnableByIdDto dto = new ProductToEnableByIdDto();
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            dto.setProductId(productId);
            api.enableProductByIdAsync(dto, new ApiCallback() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map headers) {
                    RequestErrorReporter.reportRequestError(dto, e, "AppServer", "/api/integration/mobileZakekeEnableById", requestId);
                    callback.onResult2(false);
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map headers) {
                    Void ignored = (Void) result;
                    callback.onResult2(true);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (Exception e) {
        }
    }

    /**
     * Loads a page of all products; a null cursor asks for the first page. With no filter the sort
     * is relevance, not reversed. AllProductsFunction receives the answer with the filter used and
     * the optional result list.
     */
    public static void fetchCollectionProducts(Activity activity, @Nullable String cursor, ProductFilter productFilter,
            ResultCallback callback, @Nullable io.realm.RealmList<Product> realmResults) {
        if (productFilter == null) {
            productFilter = new ProductFilter();
            productFilter.reverse = false;
            productFilter.sortKey = OrderData.ProductSortKey.RELEVANCE;
        }
        ProductFilter filter = productFilter;
        OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(), new ProductsQuery(filter, cursor));
        GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        AllProductsFunction queryCallback = new AllProductsFunction(query, activity, callback, realmResults,
                filter);
        call.enqueue(queryCallback);
    }

    /**
     * Loads one page of a collection's products for the given VariantQuery. The sort key in its
     * filter must be a CollectionSort, or the cast fails. The stop flag, product list and variants
     * map go to CategoryResultFunction along with the query.
     */
    public static void fetchProductVariants(AtomicBoolean stopped, List<Product> products,
            HashMap<ProductDetail, io.realm.RealmList<ProductVariant>> variantsMap, BooleanCallback callback,
            VariantQuery variantQuery, io.realm.RealmList<Product> realmResults, String cursor) {
        String id = variantQuery.productId;
        int page = variantQuery.page;
        ProductFilter sortOption = variantQuery.sortOption;
        boolean reverse = sortOption.reverse;
        OrderData.CollectionSort sortKey = (OrderData.CollectionSort) sortOption.sortKey;
        OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(), new CollectionProductsPageQuery(id, page, cursor, reverse, sortKey));
        GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        CategoryResultFunction queryCallback = new CategoryResultFunction(query, stopped, callback, realmResults,
                variantQuery, products, variantsMap);
        call.enqueue(queryCallback);
    }

    /**
     * Fetches the application list. Both the list and a failure with its request id are delivered
     * to the callback on the main thread.
     */
    public static void fetchApplications(ResultCallback2 callback) {
        try {
            BelritoApplication app = BelritoApplication.instance;
            ApiClient apiClient = app.apiClient;
            ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(apiClient);
            apiClient.setAccessToken(app.accessToken);
            String requestId = UUID.randomUUID().toString();
            api.getApplicationsAsync(new ApiCallback() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map headers) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    String id = requestId;
                    ResultCallback2 resultCallback = callback;
                    handler.post(new ApplicationsRequestFailure(e, id, resultCallback));
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map headers) {
                    List list = (List) result;
                    Handler handler = new Handler(Looper.getMainLooper());
                    ResultCallback2 resultCallback = callback;
                    handler.post(new ApplicationsListDelivery(resultCallback, list, 1));
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds one filter input per FilterOption according to its key, then queries a collection's
     * products with those inputs, the sort and the cursor. CategoryProductsCallback gets the
     * filter actually used together with the original options.
     */
    public static void fetchFilteredCollection(Activity activity, @Nullable String cursor, @Nullable String collectionId,
            ResultCallback callback, ProductFilter productFilter, @Nullable io.realm.RealmList<Product> realmResults,
            ArrayList<FilterOption> filters) {
        ArrayList productFilters = new ArrayList<>();
        if (filters != null) {
            // An option whose key matches none of the prefixes still adds an empty input, so the
            // input list always has one entry per option and keeps their order.
            for (FilterOption option : filters) {
                OrderData.ProductFilterInput filterInput = new OrderData.ProductFilterInput();
                String key = option.key;
                if (key != null && key.equals("filter.v.availability")) {
                    filterInput.available = OptionalValue.of(Boolean.valueOf(option.value));
                }
                String key1 = option.key;
                if (key1 != null && key1.equals("filter.v.price")) {
                    OrderData.PriceRangeFilter priceRange = new OrderData.PriceRangeFilter();
                    // Price values hold both bounds around a colon: "10:50" becomes min 10.0 and
                    // max 50.0.
                    String[] split = option.value.split(":");
                    priceRange.min = OptionalValue.of(Double.parseDouble(split[0]));
                    priceRange.max = OptionalValue.of(Double.parseDouble(split[1]));
                    filterInput.price = OptionalValue.of(priceRange);
                }
                String key3 = option.key;
                // Any key that starts with "filter.v.option" becomes a variant option filter,
                // built from the option's name and value.
                if (key3 != null && key3.startsWith("filter.v.option")) {
                    filterInput.variantOption = OptionalValue.of(new OrderData.VariantOptionFilter(option.name, option.value));
                }
                String key4 = option.key;
                // Metafield filters carry namespace, name and value. Keys starting with
                // "filter.p.m" set the product metafield, and keys starting with "filter.v.m" set
                // the variant metafield.
                if (key4 != null && key4.startsWith("filter.p.m")) {
                    filterInput.productMetafield = OptionalValue.of(new OrderData.MetafieldFilter(option.namespace, option.name, option.value));
                }
                String key5 = option.key;
                if (key5 != null && key5.startsWith("filter.v.m")) {
                    filterInput.variantMetafield = OptionalValue.of(new OrderData.MetafieldFilter(option.namespace, option.name, option.value));
                }
                String key6 = option.key;
                if (key6 != null && key6.startsWith("filter.p.vendor")) {
                    filterInput.productVendor = OptionalValue.of(option.value);
                }
                String key7 = option.key;
                if (key7 != null && key7.startsWith("filter.p.tag")) {
                    filterInput.tag = OptionalValue.of(option.value);
                }
                String key8 = option.key;
                if (key8 != null && key8.startsWith("filter.p.product_type")) {
                    filterInput.productType = OptionalValue.of(option.value);
                }
                productFilters.add(filterInput);
            }
        }
        ProductFilter filter;
        // Without a caller filter, the collection's own default order is used, not reversed, and
        // the filter is flagged as the default.
        if (productFilter == null) {
            filter = new ProductFilter();
            filter.sortKey = OrderData.CollectionSort.COLLECTION_DEFAULT;
            filter.reverse = false;
            filter.setDefault(true);
        } else {
            filter = productFilter;
        }
        OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(), new NodeQueryBuilder(collectionId, productFilters, cursor, filter));
        GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        CategoryProductsCallback queryCallback = new CategoryProductsCallback(query, callback, activity, realmResults,
                collectionId, filter, filters);
        call.enqueue(queryCallback);
    }

    /**
     * Queries one product by the given id through ProductHandleOrCheckoutQuery.
     * ShippingAddressHandler, tagged 1, reports to the FlagCallback.
     */
    public static void fetchProduct(String productId, FlagCallback callback) {
        OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(), new ProductHandleOrCheckoutQuery(productId));
        GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        ShippingAddressHandler queryCallback = new ShippingAddressHandler(query, callback, 1);
        call.enqueue(queryCallback);
    }

    /**
     * Queries a single node by id. ProductByIdCallback receives the answer and the FlagCallback.
     */
    public static void fetchProductById(StringValue id, FlagCallback callback) {
        OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(), new MultiCallbackAdapter(id));
        GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        ProductByIdCallback queryCallback = new ProductByIdCallback(query, callback);
        call.enqueue(queryCallback);
    }

    /**
     * Loads products by global id. Lists of up to 50 ids go in one query; larger ones are split
     * into several queries that run at the same time.
     */
    public static void fetchProductsByIds(FlagCallback callback, ArrayList<StringValue> ids) {
        ArrayList<StringValue> storedIds = new ArrayList<>();
        // A null or empty list falls back to the launch's shared productIds. If that is empty too,
        // the product cache is cleared and the callback gets true at once, on the calling thread.
        if (ids == null || ids.size() <= 0) {
            ArrayList<String> productIds = BelritoApplication.instance.productIds;
            if (productIds != null && productIds.size() > 0) {
                for (String id : BelritoApplication.instance.productIds) {
                    storedIds.add(new StringValue(id));
                }
            }
            ids = storedIds;
        }
        if (ids.size() > 0) {
            if (ids.size() > 50) {
                // Split into roughly equal chunks of at most about 50 ids each
                int chunkCount = ids.size() / 50;
                // Worked example: 120 ids give 120 / 50 = 2, and the remainder of 20 adds one more
                // chunk, so there are 3 chunks of 40: [0,40), [40,80) and [80,120).
                if (ids.size() % 50 > 0) {
                    chunkCount++;
                }
                // With 101 ids there are 3 chunks of size 33: [0,33), [33,66), and a last chunk
                // [66,101) of 35. The final chunk always runs to the end of the list, to pick up
                // what integer division left over.
                int chunkSize = ids.size() / chunkCount;
                // Shared by all chunk callbacks, each of which also gets the total chunk count and
                // the one FlagCallback.
                AtomicInteger finishedChunks = new AtomicInteger();
                int chunk = 0;
                while (chunk < chunkCount) {
                    int start = chunkSize * chunk;
                    chunk++;
                    int end = chunk == chunkCount ? ids.size() : Math.min(chunkSize * chunk, ids.size());
                    // subList returns a view backed by ids, so ids must not be changed
                    // structurally while the chunk queries are built from it.
                    List<StringValue> chunkIds = ids.subList(start, end);
                    OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(), new NodeIdsQueryOrProductsLoad(chunkIds, 4));
                    GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                    ProductChunkCallback queryCallback = new ProductChunkCallback(query, finishedChunks, chunkCount,
                            callback);
                    call.enqueue(queryCallback);
                }
            } else {
                OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(), new NodeIdsQueryBuilder(ids));
                GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                MainThreadResultCallback queryCallback = new MainThreadResultCallback(query, callback);
                call.enqueue(queryCallback);
            }
        } else {
            BelritoApplication.instance.clearProductCache();
            callback.onResult(true);
        }
    }

    /**
     * Searches products by text, by tags or by both, using the same filter-option mapping as
     * fetchFilteredCollection. When the combined query is empty but a collection id is given, it
     * falls back to fetchFilteredCollection without a result list or filters. With neither,
     * nothing is requested and the callback is not called.
     */
    public static void searchProducts(Activity activity, String searchText, @Nullable String collectionId,
            @Nullable List<String> tags, @Nullable String cursor, ProductFilter productFilter, ResultCallback callback,
            @Nullable io.realm.RealmList<Product> realmResults, @Nullable ArrayList<FilterOption> filters) {
        ArrayList productFilters = new ArrayList<>();
        if (filters != null) {
            for (FilterOption option : filters) {
                OrderData.ProductFilterInput filterInput = new OrderData.ProductFilterInput();
                String key = option.key;
                if (key != null && key.equals("filter.v.availability")) {
                    filterInput.available = OptionalValue.of(Boolean.valueOf(option.value));
                }
                String key1 = option.key;
                if (key1 != null && key1.equals("filter.v.price")) {
                    OrderData.PriceRangeFilter priceRange = new OrderData.PriceRangeFilter();
                    String[] split = option.value.split(":");
                    priceRange.min = OptionalValue.of(Double.parseDouble(split[0]));
                    priceRange.max = OptionalValue.of(Double.parseDouble(split[1]));
                    filterInput.price = OptionalValue.of(priceRange);
                }
                String key3 = option.key;
                if (key3 != null && key3.startsWith("filter.v.option")) {
                    filterInput.variantOption = OptionalValue.of(new OrderData.VariantOptionFilter(option.name, option.value));
                }
                String key4 = option.key;
                if (key4 != null && key4.startsWith("filter.p.m")) {
                    filterInput.productMetafield = OptionalValue.of(new OrderData.MetafieldFilter(option.namespace, option.name, option.value));
                }
                String key5 = option.key;
                if (key5 != null && key5.startsWith("filter.v.m")) {
                    filterInput.variantMetafield = OptionalValue.of(new OrderData.MetafieldFilter(option.namespace, option.name, option.value));
                }
                String key6 = option.key;
                if (key6 != null && key6.startsWith("filter.p.vendor")) {
                    filterInput.productVendor = OptionalValue.of(option.value);
                }
                String key7 = option.key;
                if (key7 != null && key7.startsWith("filter.p.tag")) {
                    filterInput.tag = OptionalValue.of(option.value);
                }
                String key8 = option.key;
                if (key8 != null && key8.startsWith("filter.p.product_type")) {
                    filterInput.productType = OptionalValue.of(option.value);
                }
                productFilters.add(filterInput);
            }
        }
        String searchQuery;
        // Tags alone build "tag:a AND tag:b AND ", and the trailing " AND " (five characters) is
        // cut off, leaving "tag:a AND tag:b".
        if (TextUtils.isEmpty(searchText) && tags != null && tags.size() > 0) {
            Iterator iterator = tags.iterator();
            String tagQuery = "";
            while (iterator.hasNext()) {
                tagQuery = tagQuery + "tag:" + (String) iterator.next() + " AND ";
            }
            searchQuery = tagQuery.substring(0, tagQuery.length() - 5);
        } else if (!TextUtils.isEmpty(searchText) && tags != null && tags.size() > 0) {
            String tagQuery = "";
            for (String tag : tags) {
                tagQuery = ThreeTextJoiner.a(tagQuery, " AND tag:", tag);
            }
            searchQuery = ThreeTextJoiner.a("title:", searchText, tagQuery);
        } else {
            searchQuery = searchText;
        }
        if (!TextUtils.isEmpty(searchQuery)) {
            ProductFilter filter;
            // The default search sort is relevance, not reversed, and its display key is the first
            // entry of the search_sort_list array. The price branches would pick the second entry
            // for ascending price and the third for descending price.
            if (productFilter == null) {
                filter = new ProductFilter();
                OrderData.FilterSortOption relevance = OrderData.FilterSortOption.RELEVANCE;
                filter.sortKey = relevance;
                filter.reverse = false;
                String[] stringArray = BelritoApplication.instance.getResources().getStringArray(R.array.search_sort_list);
                if (filter.sortKey.toString().equals(relevance.toString()) && !filter.reverse) {
                    filter.key = stringArray[0];
                } else {
                    String sortKey = filter.sortKey.toString();
                    OrderData.FilterSortOption price = OrderData.FilterSortOption.PRICE;
                    if (sortKey.equals(price.toString()) && !filter.reverse) {
                        filter.key = stringArray[1];
                    } else if (filter.sortKey.toString().equals(price.toString()) && filter.reverse) {
                        filter.key = stringArray[2];
                    }
                }
            } else {
                filter = productFilter;
            }
            ArrayList types = new ArrayList<>();
            types.add(OrderData.SearchType.PRODUCT);
            OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(),
                    new SearchQueryBuilder(searchQuery, filter, cursor, types, productFilters));
            GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
            // SearchProductsFunction gets the final query string, the collection id, the tags and
            // the filter with the answer.
            SearchProductsFunction queryCallback = new SearchProductsFunction(query, activity, callback, realmResults,
                    searchQuery, collectionId, tags, filter);
            call.enqueue(queryCallback);
        } else if (!TextUtils.isEmpty(collectionId)) {
            fetchFilteredCollection(activity, cursor, collectionId, callback, productFilter, null, null);
        }
    }

    /**
     * Fetches the rate for one unit of the store's currency in the currently selected currency and
     * saves it as a float preference. The callback gets true only after the rate is saved, and
     * false after a reported failure.
     */
    public static void fetchCurrencyRate(BooleanCallback callback) {
        try {
            CurrencyRateDto dto = new CurrencyRateDto();
            dto.setAmount(1.0);
            // Upper-casing with an English locale keeps currency codes ASCII on devices whose
            // default locale maps letters differently, such as the Turkish dotted i.
            dto.setBaseCurrency(BelritoApplication.instance.getCountrySettings().code.toUpperCase(new Locale("en")));
            dto.setTargetCurrency(FeatureFlags.getSelectedCurrency().toUpperCase(new Locale("en")));
            LocationEndpointsApi api = new LocationEndpointsApi(BelritoApplication.instance.apiClient);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            api.getCurrencyRateAsync(dto, new ApiCallback() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map headers) {
                    RequestErrorReporter.reportRequestError(dto, e, "AppServer", "/api/location/currency/rate", requestId);
                    callback.onResult2(false);
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map headers) {
                    Double rate = ((CurrencyRateResponseDto) result).getRate();
                    // The rate is narrowed to float for storage, so any precision beyond a float's
                    // roughly seven significant digits is lost.
                    BelritoApplication.instance.preferences.edit().putFloat("shopneyMCCurrencyRate", rate.floatValue())
                            .commit();
                    callback.onResult2(true);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (Exception e) {
        }
    }

    /**
     * Only a success result may be passed, because the cast fails for anything else. It returns
     * true when the first GraphQL error message contains "Access denied"; an empty error list
     * gives false.
     */
    public static boolean isAccessDenied(ApiResult<? extends OrderData.ShopInfoData> result) {
        ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
        return success.response.errors.size() > 0 && ((GraphQLError) success.response.errors.get(0)).message.contains("Access denied");
    }

    /**
     * Queries collection title data for the id. TranslationsCallback gets the callback, the
     * entries list and the context.
     */
    public static void fetchTranslations(Context context, String id, BooleanCallback callback,
            ArrayList<TranslationEntry> entries) {
        OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(), new CollectionTitleQuery(id));
        GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        TranslationsCallback queryCallback = new TranslationsCallback(query, callback, entries, context);
        call.enqueue(queryCallback);
    }

    /**
     * Runs only for a signed-in user with a customer id; otherwise the callback is never called.
     * The token and secret from the backend answer are stored on the application, and the callback
     * gets true only when a non-empty token came back.
     */
    public static void initLoyaltyLion(ResultCallback2 callback) {
        try {
            if (AppSettings.getUser(io.realm.Realm.getDefaultInstance()) != null
                    && !TextUtils.isEmpty(AppSettings.getUser(io.realm.Realm.getDefaultInstance()).getCustomerId())) {
                BelritoApplication app = BelritoApplication.instance;
                ApiClient apiClient = app.apiClient;
                LoyaltyIntegrationEndpointsApi api = new LoyaltyIntegrationEndpointsApi(apiClient);
                apiClient.setAccessToken(app.accessToken);
                LoyaltyLionInitRequestDTO dto = new LoyaltyLionInitRequestDTO();
                dto.setEmail(AppSettings.getUser(io.realm.Realm.getDefaultInstance()).getEmail());
                dto.setCustomerId(AppSettings.getUser(io.realm.Realm.getDefaultInstance()).getCustomerId());
                String requestId = UUID.randomUUID().toString();
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                api.initLoyaltyLionAsync(dto, new ApiCallback() {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map headers) {
                        RequestErrorReporter.reportRequestError(dto, e, "AppServer", "/api/integration/loyalty/loyaltylion/init",
                                requestId);
                        callback.onResult(false);
                    }

                    @Override
                    public void onSuccess(Object result, int statusCode, Map headers) {
                        LoyaltyLionCredentialDTO credential = (LoyaltyLionCredentialDTO) result;
                        if (credential != null && !TextUtils.isEmpty(credential.getToken())) {
                            BelritoApplication.instance.loyaltyToken = credential.getToken();
                            BelritoApplication.instance.loyaltySecret = credential.getSecret();
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                    }
                });
                api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as initLoyaltyLion, but sends only the customer id. On success the token is stored
     * and also passed to the callback as its extra value.
     */
    public static void initSmile(ResultCallback2 callback) {
        try {
            if (AppSettings.getUser(io.realm.Realm.getDefaultInstance()) != null
                    && !TextUtils.isEmpty(AppSettings.getUser(io.realm.Realm.getDefaultInstance()).getCustomerId())) {
                BelritoApplication app = BelritoApplication.instance;
                ApiClient apiClient = app.apiClient;
                LoyaltyIntegrationEndpointsApi api = new LoyaltyIntegrationEndpointsApi(apiClient);
                apiClient.setAccessToken(app.accessToken);
                SmileInitDTO dto = new SmileInitDTO();
                dto.setCustomerId(AppSettings.getUser(io.realm.Realm.getDefaultInstance()).getCustomerId());
                String requestId = UUID.randomUUID().toString();
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                api.initSmileAsync(dto, new ApiCallback() {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map headers) {
                        RequestErrorReporter.reportRequestError(dto, e, "AppServer", "/api/integration/loyalty/smile/init", requestId);
                        callback.onResult(false);
                    }

                    @Override
                    public void onSuccess(Object result, int statusCode, Map headers) {
                        SmileCredentialDTO credential = (SmileCredentialDTO) result;
                        if (credential != null && !TextUtils.isEmpty(credential.getToken())) {
                            BelritoApplication.instance.loyaltyToken = credential.getToken();
                            callback.onResult(true, credential.getToken());
                        } else {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                    }
                });
                api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts BasketOrLaunchStepAction, tagged 5, to the main thread, so callers on any thread can
     * continue the launch there.
     */
    public final void postOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new BasketOrLaunchStepAction(this, 5));
    }

    /**
     * Records the launch's analytics, then starts the home or login screen with the deep-link
     * extras and finishes the launching activity. Any throwable raised on the way is rethrown
     * unchecked.
     */
    @SuppressLint("MissingPermission")
    public final void openMainScreen() {
        try {
            // The notification's target sets the reported type. shopifyProductId wins over
            // productId, then categoryId; with none of them, the notification id is reported as a
            // text notification.
            if (Boolean.TRUE.equals(pushEnabled)) {
                if (!TextUtils.isEmpty(shopifyProductId)) {
                    EventTracker.getInstance().trackPushNotificationOpened(shopifyProductId, "PRODUCT");
                } else if (!TextUtils.isEmpty(productId)) {
                    EventTracker.getInstance().trackPushNotificationOpened(productId, "PRODUCT");
                } else if (!TextUtils.isEmpty(categoryId)) {
                    EventTracker.getInstance().trackPushNotificationOpened(categoryId, "CATEGORY");
                } else {
                    EventTracker.getInstance().trackPushNotificationOpened(BelritoApplication.instance.notificationId, "TEXT");
                }
                BelritoApplication app = BelritoApplication.instance;
                ApiClient apiClient = app.apiClient;
                NotificationEndpointsApi api = new NotificationEndpointsApi(apiClient);
                apiClient.setAccessToken(app.accessToken);
                String requestId = UUID.randomUUID().toString();
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                String notificationId = BelritoApplication.instance.notificationId;
                // The notification is marked opened on the backend only when its id is known. An
                // exception while starting that call does not stop the launch.
                if (notificationId != null && !TextUtils.isEmpty(notificationId)) {
                    try {
                        api.openNotificationAsync(notificationId,
                                new NotificationReadCallback(this, notificationId, requestId));
                    } catch (Exception e) {
                    }
                }
                api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
            }
            if (FeatureFlags.isCustomAnalyticsEnabled()) {
                UserProfile userProfile = AppSettings.getUser(io.realm.Realm.getDefaultInstance());
                if (userProfile != null && !TextUtils.isEmpty(userProfile.getCustomerId())) {
                    MarketingTracker.identify(userProfile.getCustomerId());
                }
            }
            // The download event is sent once per install: the flag is committed after sending, so
            // later launches skip this block.
            if (!preferences.getBoolean("firstDownload", false)) {
                Objects.requireNonNull(EventTracker.getInstance());
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                TrackingEvent event = tracker.trackingEvent;
                event.action = TrackingEvent.Action.DOWNLOAD.toString();
                event.category = TrackingEvent.Category.APPLICATION.toString();
                event.platform = "ANDROID";
                event.data = null;
                tracker.send(event);
                Objects.requireNonNull(AnalyticsTracker.getInstance());
                if (FeatureFlags.isCustomAnalyticsEnabled()) {
                    HashMap map = SingleEntryMap.c("entity", "app");
                    MarketingTracker.get().trackEvent("app_download", map);
                }
                AnalyticsTracker installTracker = AnalyticsTracker.getInstance();
                if (installTracker.isInstallTrackingEnabled()) {
                    TrackMe installConfig = installTracker.installConfig;
                    Tracker installContext = installTracker.installContext;
                    new DownloadTracker(installContext).trackOnce(installConfig, new DownloadTracker.Extra.None());
                }
                // Stored through the shared editor; commit writes it synchronously, before the
                // screen changes.
                preferencesEditor.putBoolean("firstDownload", true).commit();
                // A first launch also sets the welcomePush flag to false.
                BelritoApplication.instance.preferences.edit().putBoolean("welcomePush", false).apply();
            }
            // The app-open event is sent on every launch, after the one-time download event when
            // both apply.
            Objects.requireNonNull(EventTracker.getInstance());
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            TrackingEvent event = tracker.trackingEvent;
            event.action = TrackingEvent.Action.APP_OPEN.toString();
            event.category = TrackingEvent.Category.APPLICATION.toString();
            event.platform = "ANDROID";
            event.data = null;
            tracker.send(event);
            if (FeatureFlags.isFirebaseEnabled()) {
                tracker.firebaseAnalytics.logEvent("app_open", (Bundle) null);
            }
            if (FeatureFlags.isCustomAnalyticsEnabled()) {
                HashMap map = MiscUtils.mapOf("entity", "app", "shopneyVersion", "3.6.7");
                map.put("apiVersion", "2.2");
                map.put("buyVersion", "17.0.0");
                map.put("graphVersion", "2024-04");
                map.put("graphNumber", BelritoApplication.instance.getGraphNumber());
                MarketingTracker.get().trackEvent("app_open", map);
            }
            AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
            // The Adjust event carries the same version fields as the app_open event above, both
            // as callback and as partner parameters, and is tracked only after initAdjust.
            if (FeatureFlags.isAdjustEnabled()) {
                adjustTracker.initAdjust();
                AdjustEvent adjustEvent = new AdjustEvent("ADJUST_APP_OPEN_TOKEN");
                adjustEvent.addCallbackParameter("entity", "app");
                adjustEvent.addPartnerParameter("entity", "app");
                adjustEvent.addCallbackParameter("entity", "app");
                adjustEvent.addPartnerParameter("entity", "app");
                adjustEvent.addCallbackParameter("shopneyVersion", "3.6.7");
                adjustEvent.addPartnerParameter("shopneyVersion", "3.6.7");
                adjustEvent.addCallbackParameter("apiVersion", "2.2");
                adjustEvent.addPartnerParameter("apiVersion", "2.2");
                adjustEvent.addCallbackParameter("buyVersion", "17.0.0");
                adjustEvent.addPartnerParameter("buyVersion", "17.0.0");
                adjustEvent.addCallbackParameter("graphVersion", "2024-04");
                adjustEvent.addPartnerParameter("graphVersion", "2024-04");
                String graphNumber = BelritoApplication.instance.getGraphNumber();
                adjustEvent.addCallbackParameter("graphNumber", graphNumber);
                adjustEvent.addPartnerParameter("graphNumber", graphNumber);
                Adjust.trackEvent(adjustEvent);
            }
            if (FeatureFlags.isBranchEnabled()) {
                BranchEvent trackedEvent = new BranchEvent("app_open");
                trackedEvent.addCustomDataProperty("shopneyVersion", "3.6.7");
                trackedEvent.addCustomDataProperty("apiVersion", "2.2");
                trackedEvent.addCustomDataProperty("buyVersion", "17.0.0");
                trackedEvent.addCustomDataProperty("graphVersion", "2024-04");
                trackedEvent.addCustomDataProperty("graphNumber", BelritoApplication.instance.getGraphNumber());
                trackedEvent.setCustomerEventAlias("APP OPEN");
                trackedEvent.logEvent(BelritoApplication.instance.getApplicationContext());
            }
            if (FeatureFlags.isKlaviyoEnabled()) {
                MiscUtils.sendJsonEvent("App Opened", EmptyEventProperties.a(),
                        "https://a.klaviyo.com/client/events/?company_id=");
            }
            // Set before the screen is chosen, so it is recorded even when no home activity exists
            // and the method returns early.
            preferencesEditor.putBoolean("isFirstEnterSuccess", true).commit();
            Intent intent;
            // When login is required, a stored email counts as signed in and leads home; it comes
            // from the user record or, failing that, from preferences. With neither, the login
            // screen opens with the from extra set.
            if (AppSettings.getSettings(io.realm.Realm.getDefaultInstance()).isLoginRequired()) {
                UserProfile userProfile = AppSettings.getUser(io.realm.Realm.getDefaultInstance());
                String email = "";
                if (userProfile != null && userProfile.getEmail() != null) {
                    email = userProfile.getEmail();
                } else if (!TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))) {
                    email = BelritoApplication.instance.preferences.getString("email", "");
                }
                if (TextUtils.isEmpty(email)) {
                    intent = new Intent(appContext, CommonLoginActivity.class);
                    intent.putExtra("from", "serviceManager");
                } else {
                    Class activityClass = AppUtils.getActivityClass(AppUtils.getHomeType(), false);
                    intent = new Intent(appContext, activityClass);
                }
            } else {
                Class activityClass = AppUtils.getActivityClass(AppUtils.getHomeType(), false);
                // Without a home activity class nothing opens and the launching activity is not
                // finished.
                if (activityClass == null) {
                    return;
                }
                intent = new Intent(appContext, activityClass);
            }
            if (FeatureFlags.isFirebaseEnabled()) {
                FirebaseAnalytics instance = FirebaseAnalytics
                        .getInstance(BelritoApplication.instance.getApplicationContext());
                UserProfile userProfile = AppSettings.getUser(io.realm.Realm.getDefaultInstance());
                if (userProfile != null && !TextUtils.isEmpty(userProfile.getCustomerId())) {
                    String customerId = userProfile.getCustomerId();
                    instance.setUserId(customerId);
                }
            }
            intent.putExtra("productId", productId);
            intent.putExtra("launchUrl", launchUrl);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("shopifyProductId", shopifyProductId);
            intent.putExtra("shopifyVariantId", shopifyVariantId);
            intent.putExtra("abandonCart", abandonCart);
            // The cast below needs appContext to be an Activity. Finishing it removes the launch
            // screen from the back stack.
            appContext.startActivity(intent);
            preferences.getString("showcaseJson", null);
            ((Activity) appContext).finish();
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables escape without a throws clause, so the caller
            // sees the original throwable.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Drops showcase entries whose product is no longer in the local store. If reading the
     * showcases fails, it logs the failure and does nothing else.
     */
    public final void cleanShowcaseItems() {
        io.realm.RealmResults showcaseResults;
        try {
            io.realm.Realm showcaseRealm = io.realm.Realm.getDefaultInstance();
            showcaseResults = showcaseRealm.where(Showcase.class).findAll();
        } catch (Exception e) {
            Log.e("showcaseTest", "getDbShowcaseList");
            showcaseResults = null;
        }
        if (showcaseResults != null) {
            Iterator iterator = showcaseResults.iterator();
            while (iterator.hasNext()) {
                Showcase showcase = (Showcase) iterator.next();
                // Missing ids are collected first with a short-lived instance, then removed in one
                // write transaction, because a managed RealmList can only change inside a
                // transaction.
                ArrayList missingIds = new ArrayList<>();
                io.realm.Realm productRealm = io.realm.Realm.getDefaultInstance();
                for (ProductVariant showcaseProduct : (io.realm.RealmList<ProductVariant>) showcase.getProducts()) {
                    if (AppSettings.findProduct(productRealm, showcaseProduct.getProductId()) == null) {
                        missingIds.add(showcaseProduct.getProductId());
                    }
                }
                productRealm.close();
                if (!missingIds.isEmpty()) {
                    try {
                        io.realm.Realm transactionRealm = io.realm.Realm.getDefaultInstance();
                        // Any open transaction on this thread is committed first, because Realm
                        // transactions cannot nest.
                        if (transactionRealm.isInTransaction()) {
                            transactionRealm.commitTransaction();
                        }
                        transactionRealm.beginTransaction();
                        io.realm.RealmList toRemove = new io.realm.RealmList<>();
                        for (ProductVariant showcaseProduct : (io.realm.RealmList<ProductVariant>) showcase.getProducts()) {
                            if (missingIds.contains(showcaseProduct.getProductId())) {
                                toRemove.add(showcaseProduct);
                            }
                        }
                        showcase.getProducts().removeAll(toRemove);
                        transactionRealm.commitTransaction();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    // Allows a single retry per request type
    public final boolean tryConsumeRetry(String key) {
        // Example: the first failing "showcase" call finds 0, stores 1 and returns true; the next
        // call finds 1 and returns false. A key outside the six listed always returns false.
        HashMap<String, Integer> counts = requestCounts;
        Integer zero = 0;
        // The first call after start() creates the six counters at zero.
        if (counts == null) {
            (requestCounts = new HashMap<>()).put("authenticate", zero);
            requestCounts.put("initialData", zero);
            requestCounts.put("page", zero);
            requestCounts.put("showcase", zero);
            requestCounts.put("reviewSort", zero);
            requestCounts.put("footer", zero);
        }
        if (key.equals("authenticate")) {
            if (requestCounts.get("authenticate").intValue() < 1) {
                HashMap<String, Integer> current = requestCounts;
                current.put("authenticate", current.get("authenticate").intValue() + 1);
                return true;
            }
            return false;
        }
        if (key.equals("initialData")) {
            if (requestCounts.get("initialData").intValue() < 1) {
                HashMap<String, Integer> current = requestCounts;
                current.put("initialData", current.get("initialData").intValue() + 1);
                return true;
            }
            return false;
        }
        if (key.equals("page")) {
            if (requestCounts.get("page").intValue() < 1) {
                HashMap<String, Integer> current = requestCounts;
                current.put("page", current.get("page").intValue() + 1);
                return true;
            }
            return false;
        }
        if (key.equals("showcase")) {
            if (requestCounts.get("showcase").intValue() < 1) {
                HashMap<String, Integer> current = requestCounts;
                current.put("showcase", current.get("showcase").intValue() + 1);
                return true;
            }
            return false;
        }
        if (key.equals("reviewSort")) {
            if (requestCounts.get("reviewSort").intValue() < 1) {
                HashMap<String, Integer> current = requestCounts;
                current.put("reviewSort", current.get("reviewSort").intValue() + 1);
                return true;
            }
            return false;
        }
        if (key.equals("footer") && requestCounts.get("footer").intValue() < 1) {
            HashMap<String, Integer> current = requestCounts;
            current.put("footer", current.get("footer").intValue() + 1);
            return true;
        }
        return false;
    }

    /**
     * Resets the per-launch state, rebuilds the shared product id list from favourites, recently
     * viewed products and the deep-link targets, then authenticates. When offline it shows the
     * no-internet dialog instead, with LaunchRetryAction bound to this startup as its action.
     */
    public void start() {
        requestCounts = null;
        loadedSections = new ArrayList<>();
        mainScreenOpened = false;
        BelritoApplication.instance.productIds.clear();
        ArrayList ids = new ArrayList<>();
        Set favoriteSet = BelritoApplication.instance.preferences.getStringSet("favoriteteList", null);
        io.realm.RealmResults<Product> favorites = AppSettings.getFavorites(io.realm.Realm.getDefaultInstance());
        // When preferences hold no favourite set but the store has favourites, the set is rebuilt
        // from the store's ids in global form and saved, so this and later launches read it from
        // preferences.
        if (favoriteSet == null && !favorites.isEmpty()) {
            HashSet set = new HashSet<>();
            favoriteSet = set;
            Iterator iterator = favorites.iterator();
            while (iterator.hasNext()) {
                set.add(AppUtils.toGlobalId(((Product) iterator.next()).getId()));
            }
            BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", favoriteSet).commit();
        }
        if (favoriteSet != null) {
            Object[] objs = favoriteSet.toArray();
            // Each favourite id enters the load list once, in global form, and its position i is
            // kept in favoriteOrder. For a set iterated as [x, y], x gets 0 and y gets 1, while an
            // id already in the order keeps its old position.
            for (int i = 0; i < objs.length; i++) {
                if (!ids.contains(AppUtils.toGlobalId((String) objs[i]))) {
                    ids.add(AppUtils.toGlobalId((String) objs[i]));
                }
                if (!BelritoApplication.instance.getFavoriteOrder().containsKey(AppUtils.toGlobalId((String) objs[i]))) {
                    BelritoApplication app = BelritoApplication.instance;
                    String globalId = AppUtils.toGlobalId((String) objs[i]);
                    if (app.favoriteOrder == null) {
                        app.favoriteOrder = new LinkedHashMap<>();
                    }
                    app.favoriteOrder.put(globalId, i);
                }
            }
        }
        BelritoApplication app = BelritoApplication.instance;
        if (app.recentlyViewedIds == null) {
            app.recentlyViewedIds = new ArrayList<>();
        }
        // A recently viewed id counts only when its product is in the local store. It is added in
        // global form, and skipped if it is already queued.
        Iterator iterator = RecentlyViewed.iterator(BelritoApplication.instance);
        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            String productGlobalId;
            if (AppSettings.findProduct(id) != null) {
                productGlobalId = AppSettings.findProduct(id).getId();
            } else {
                productGlobalId = null;
            }
            if (productGlobalId != null && !ids.contains(AppUtils.toGlobalId(productGlobalId))) {
                BelritoApplication.instance.recentlyViewedIds.add(AppUtils.toGlobalId(productGlobalId));
                ids.add(AppUtils.toGlobalId(productGlobalId));
            }
        }
        LinkedHashMap<String, Integer> itemPositions = BelritoApplication.instance.getItemPositions();
        ArrayList toConvert = new ArrayList<>();
        // Keys not yet in global form are collected first and converted afterwards, because
        // changing a map while iterating its key set throws ConcurrentModificationException. Each
        // converted key keeps its position value.
        for (String id : itemPositions.keySet()) {
            if (!id.contains("gid://")) {
                toConvert.add(id);
            }
        }
        if (!toConvert.isEmpty()) {
            for (String id : (ArrayList<String>) toConvert) {
                itemPositions.put(AppUtils.toGlobalId(id), itemPositions.remove(id));
            }
        }
        BelritoApplication.instance.setItemPositions(itemPositions);
        // Deep-link product ids go into productIds ahead of the favourite and recently viewed ids,
        // and into recentlyViewedIds when not already there.
        String product = productId;
        if (product != null && !BelritoApplication.instance.productIds.contains(product)) {
            BelritoApplication.instance.productIds.add(productId);
        }
        String shopifyProduct = this.shopifyProductId;
        if (shopifyProduct != null && !BelritoApplication.instance.productIds.contains(shopifyProduct)) {
            BelritoApplication.instance.productIds.add(this.shopifyProductId);
        }
        if (!TextUtils.isEmpty(productId) || !TextUtils.isEmpty(this.shopifyProductId)) {
            BelritoApplication application = BelritoApplication.instance;
            if (application.recentlyViewedIds == null) {
                application.recentlyViewedIds = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(productId) && !BelritoApplication.instance.recentlyViewedIds.contains(productId)) {
                BelritoApplication.instance.recentlyViewedIds.add(productId);
            }
            if (!TextUtils.isEmpty(this.shopifyProductId)
                    && !BelritoApplication.instance.recentlyViewedIds.contains(this.shopifyProductId)) {
                BelritoApplication.instance.recentlyViewedIds.add(this.shopifyProductId);
            }
        }
        BelritoApplication.instance.productIds.addAll(ids);
        // The listener hears that loading began before the network check, so it gets this call
        // even when the device is offline.
        resultCallback.onLoadingStarted();
        if (AppUtils.isNetworkAvailable(appContext)) {
            authenticate(authCode);
        } else {
            new DialogHelper(appContext).showNoInternetDialog(new LaunchRetryAction(this, 0), false, null);
        }
    }

    /**
     * Translates menu titles when auto-translation is on and always answers through callback,
     * which posts MenusStoredAction to the main thread with the result and the initial data. An
     * empty list reports success without a request. With auto-translation on but neither
     * translation service enabled, the result is false; with it off, ListSetterRunnable passes the
     * list on untranslated.
     */
    public final void translateMenus(List<MenuItem> list, InitialDataConfigDto initialDataDto) {
        io.realm.Realm.getDefaultInstance();
        ResultCallback2 callback = new ResultCallback2() {
            @Override
            public void onResult(boolean result, @Nullable Object... objects) {
                Handler handler = new Handler(Looper.getMainLooper());
                InitialDataConfigDto dto = initialDataDto;
                handler.post(new MenusStoredAction(AppStartup.this, result, dto, 2));
            }
        };
        try {
            if (WeglotTranslator.isAutoTranslateEnabled()) {
                if (list.isEmpty()) {
                    callback.onResult(true, list);
                } else {
                    ReplaceListCallback translationCallback = new ReplaceListCallback(callback, list);
                    if (FeatureFlags.isLangShopEnabled()) {
                        ArrayList<TranslationItem> nodes = WeglotTranslator.buildMenuItems(list);
                        WeglotTranslator.sendTranslationRequest(app.checkout2.SearchRequests.host("langshop", "https://api.langshop.app") + "/translate", nodes,
                                new ProductLoadCallback(nodes, list, translationCallback, 1));
                    } else if (FeatureFlags.isWeglotEnabled()) {
                        ArrayList<TranslationItem> nodes = WeglotTranslator.buildMenuItems(list);
                        WeglotTranslator.sendBatchTranslationRequest(WeglotTranslator.buildTranslateUrl(), nodes,
                                new ItemsUpdateCallback(nodes, list, translationCallback));
                    } else {
                        translationCallback.onResult(false);
                    }
                }
            } else {
                // new Handler() binds to the calling thread's Looper, so this path must run on a
                // thread that has one, such as the main thread.
                new Handler().post(new ListSetterRunnable(list, callback));
            }
        } catch (Exception e) {
            // An exception while building the request still answers, with false, so callback is
            // reached in every case.
            callback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * Applies each configured discount code through the application, with false as the second
     * argument. A null or empty list does nothing.
     */
    public final void discountCodesStoreHandler(@Nullable io.realm.RealmList<DiscountCodeItem> list) {
        if (list != null && !list.isEmpty()) {
            for (DiscountCodeItem item : list) {
                BelritoApplication.instance.applyDiscountCode(item.getCode(), false);
            }
        }
    }

    /**
     * Exchanges the launch code for an access token, tagging the request with a random request id.
     */
    public void authenticate(String code) {
        try {
            AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
            AuthenticateDto.EnvironmentEnum preview = AuthenticateDto.EnvironmentEnum.PREVIEW;
            // The environment is LIVE for live builds and PREVIEW otherwise, and the device id is
            // sent with the code.
            AuthenticateDto dto = ModelMapper.toAuthenticateDto(code,
                    AppUtils.isLive() ? AuthenticateDto.EnvironmentEnum.LIVE : preview, AppUtils.getDeviceId());
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.authenticateAsync(dto, new ApiCallback() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map headers) {
                    RequestErrorReporter.reportRequestError(dto, e, "AppServer", "/authenticate", requestId);
                    // A 500 ends the launch with an error and a retry hook. Any other failure
                    // drops the token and retries authentication once; after that, loadInitialData
                    // runs without a token and so takes the initial-data error path.
                    if (statusCode == 500) {
                        AppStartup.notifyError(AppStartup.this, new Exception(), 500);
                    } else {
                        if (statusCode == 400) {
                            // A 400 also removes the saved multi-store selection.
                            BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
                        }
                        BelritoApplication.instance.accessToken = null;
                        if (AppStartup.this.tryConsumeRetry("authenticate")) {
                            AppStartup.this.authenticate(code);
                        } else {
                            AppStartup.loadInitialData(AppStartup.this, statusCode);
                        }
                    }
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map headers) {
                    AuthenticateResponseDto response = (AuthenticateResponseDto) result;
                    BelritoApplication.instance.accessToken = response.getToken();
                    BelritoApplication.instance.multiStore = response.getMultiStore() != null
                            ? response.getMultiStore().booleanValue()
                            : false;
                    // A multi-store account with no store chosen yet hands control to the
                    // launching screen's onSelectStore instead of loading data, so appContext must
                    // implement LoadListener.
                    if (response.getMultiStore() != null && response.getMultiStore() && TextUtils
                            .isEmpty(BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""))) {
                        ((LoadListener) AppStartup.appContext).onSelectStore();
                    } else {
                        AppStartup.loadInitialData(AppStartup.this, statusCode);
                    }
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the splash image named in the stored settings as a bitmap into BitmapSaveTarget.
     * Without settings or a URL nothing happens, and load errors are only logged.
     */
    public final void preloadSplashImage() {
        if (AppSettings.getSettings(io.realm.Realm.getDefaultInstance()) != null
                && AppSettings.getSettings(io.realm.Realm.getDefaultInstance()).getSplashImageUrl() != null) {
            Context context = AppStartup.appContext;
            String imageUrl = AppSettings.getSettings(io.realm.Realm.getDefaultInstance()).getSplashImageUrl();
            try {
                Glide.with(context).asBitmap().load(imageUrl).into(new BitmapSaveTarget(context, null));
            } catch (Exception e) {
                Log.i("exception", e.toString());
            }
        }
    }

    /**
     * Turns on auto-init and fully initializes the Facebook SDK before asking for a deferred app
     * link. DeferredAppLinkHandler gets the answer together with the initial data, theme and app
     * config.
     */
    public final void fetchDeferredAppLink(@NotNull InitialDataConfigDto dto, ThemeConfigDTO themeConfig,
            AppConfig appConfig) {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        BelritoApplication app = BelritoApplication.instance;
        String applicationId = FeatureFlags.getFacebookAppId();
        DeferredAppLinkHandler completionHandler = new DeferredAppLinkHandler(this, dto, themeConfig, appConfig);
        // A null app id from FeatureFlags is replaced by the one in the manifest's metadata.
        AppLinkData.fetchDeferredAppLinkData(app, applicationId, completionHandler);
    }

    /**
     * Gson with DateTimeConverter registered for the Joda DateTime type, so DateTime fields in the
     * initial data go through that converter.
     */
    public final Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        Type dateTimeType = Converters.DATE_TIME_TYPE;
        builder.registerTypeAdapter(Converters.DATE_TIME_TYPE, new DateTimeConverter());
        return builder.create();
    }

    /**
     * Checks the initial data against the preview, enabled, trial, force-update and API-age gates.
     * Only data that passes every gate reaches applyInitialData; otherwise a warning dialog may be
     * shown, and a forced update on a live build also tells the listener. A null answer does
     * nothing.
     */
    public final void handleInitialData(@Nullable InitialDataConfigDto dto) {
        if (dto != null) {
            boolean preview = AppUtils.isPreview();
            // In preview, switching to another app id wipes local data, resets the app, remembers
            // the new id and removes the saved email and password from the encrypted preferences,
            // so nothing from the previous app carries over.
            if (preview) {
                String appId = dto.getApplicationConfig().getAppId();
                if (!BelritoApplication.instance.preferences.getString("appId", "").equalsIgnoreCase(appId)) {
                    AppSettings.clearData(io.realm.Realm.getDefaultInstance(), appContext, false, false);
                    AppUtils.resetApp();
                    MiscUtils.putPref(BelritoApplication.instance.preferences, "appId", appId);
                    try {
                        MasterKey key = new MasterKey.Builder(appContext).setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                                .build();
                        // Opening the encrypted preferences uses an AES-256 GCM master key and the
                        // matching key and value schemes. If opening fails, the exception is
                        // ignored and the saved credentials stay.
                        EncryptedSharedPreferences.create(appContext, "shopney_secured_data", key,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit().remove("email")
                                .remove("password").apply();
                    } catch (Exception e) {
                    }
                }
            }
            NetworkConfig networkConfig = NetworkManager.getInstance().config;
            // The app's name from the answer is put into the HEADERS section of the network
            // config.
            networkConfig.store.getSection("HEADERS").put("x-shopney-app-name", dto.getApplicationConfig().getName());
            BelritoApplication.instance.preferences.edit()
                    .putBoolean("debugEnabled", dto.getApplicationConfig().getDebugEnabled() != null
                            ? dto.getApplicationConfig().getDebugEnabled().booleanValue()
                            : false)
                    .commit();
            // The launch starts logged out; applyInitialData sets logged-in to true only after a
            // stored storefront token checks out.
            BelritoApplication.instance.setLoggedIn(Boolean.FALSE);
            Gson gson = createGson();
            // The whole answer is kept as JSON under initialDataJson; apply() writes it in the
            // background.
            preferences.edit().putString("initialDataJson", gson.toJson(dto)).apply();
            // The integrations of this answer are the ones FeatureFlags switches on; one it leaves
            // out is off.
            FeatureFlags.integrations.clear();
            if (dto.getIntegrations() != null) {
                FeatureFlags.integrations.putAll(dto.getIntegrations());
            }
            if (dto.getApplicationConfig() != null && appContext != null) {
                if (AppUtils.isPreview() && appContext != null) {
                    Glide.with(BelritoApplication.instance).load(dto.getApplicationConfig().getLogoUrl())
                            .preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
                ApplicationConfigInitialDataDto appConfigDto = dto.getApplicationConfig();
                ShopConfigDTO shopConfigDto = dto.getShopConfig();
                ThemeConfigDTO themeConfigDto = dto.getThemeConfig();
                // A disabled live app shows a dialog whose action uses the shop's web address.
                // With no web address no dialog appears, and nothing else happens here.
                if (!AppUtils.isPreview() && !appConfigDto.getEnabled()) {
                    String webUrl = shopConfigDto.getWebUrl();
                    if (!TextUtils.isEmpty(webUrl)) {
                        new DialogHelper(appContext).showWarningDialog(
                                BelritoApplication.instance.getResources()
                                        .getString(R.string.application_alert_message_disable),
                                BelritoApplication.instance.getResources().getString(R.string.no_connection_shop_web)
                                        .toUpperCase(),
                                new com.google.android.exoplayer2.ui.b0_2(webUrl, 5), false);
                    }
                } else if (AppUtils.isPreview() && appConfigDto.getTrial() && !appConfigDto.getEnabled()) {
                    // A disabled preview app still on a trial gets the trial-ended dialog with
                    // WebsiteRedirect as its action.
                    new DialogHelper(appContext).showWarningDialog(
                            BelritoApplication.instance.getResources()
                                    .getString(R.string.application_alert_message_shopify_disable),
                            BelritoApplication.instance.getResources().getString(R.string.trial_ended_upgrade)
                                    .toUpperCase(),
                            WebsiteRedirect.INSTANCE, false);
                } else {
                    // Data is applied when the app version is not listed for a forced update
                    // (previews skip this check) and the API version is still within its year.
                    // Every other case falls through to the update dialog.
                    if (AppUtils.isPreview() || appConfigDto.getForceUpdate() == null || !appConfigDto.getForceUpdate().getVersions()
                            .contains(BelritoApplication.instance.getAppVersion())) {
                        // The API version is considered supported for one year after its release month
                        int year = Integer.parseInt("2024-04".split("-")[0]);
                        // Calendar months are zero-based, hence the minus one; the day is set to
                        // the first of that month.
                        int month = Integer.parseInt("2024-04".split("-")[1]) - 1;
                        Calendar instance = Calendar.getInstance();
                        instance.set(1, year);
                        instance.set(2, month);
                        instance.set(5, 1);
                        Date time = instance.getTime();
                        // Milliseconds divided by 86,400,000 give whole days: 365 days after the
                        // first of the month still passes, and 366 does not.
                        if ((int) ((new Date().getTime() - time.getTime()) / 86400000L) <= 365) {
                            applyInitialData(dto);
                            return;
                        }
                    }
                    // Preview builds get a store-page action for the preview app. Live builds use
                    // the store URL from the force-update config, which may be null, and also tell
                    // the listener through onForceUpdate.
                    if (AppUtils.isPreview()) {
                        new DialogHelper(appContext).showWarningDialog(
                                BelritoApplication.instance.getResources()
                                        .getString(R.string.application_alert_message_current_version),
                                BelritoApplication.instance.getResources()
                                        .getString(R.string.application_alert_button_title_force_update),
                                new androidx.core.widget.b_2(
                                        "https://play.google.com/store/apps/details?id=com.example.preview", 5),
                                false);
                    } else {
                        String storeUrl = appConfigDto.getForceUpdate() != null ? appConfigDto.getForceUpdate().getStoreUrl() : null;
                        new DialogHelper(appContext).showWarningDialog(
                                BelritoApplication.instance.getResources()
                                        .getString(R.string.application_alert_message_current_version),
                                BelritoApplication.instance.getResources()
                                        .getString(R.string.application_alert_button_title_force_update),
                                new com.google.android.exoplayer2.ui.d0_2(storeUrl, 4), false);
                        resultCallback.onForceUpdate();
                    }
                }
            }
        }
    }

    /**
     * What a launch that passed the gates keeps of the initial data: the config, theme, shop and pages,
     * then the login validation, menu preparation and discount codes.
     */
    public final void applyInitialData(@NotNull InitialDataConfigDto dto) {
        ApplicationConfigInitialDataDto appConfigDto = dto.getApplicationConfig();
        ThemeConfigDTO themeConfigDto = dto.getThemeConfig();
        boolean defaultValue = false;
        // When this app version is listed for a data reset, stored data is first cleared with the
        // flags (true, false). After that comes the regular clear with (true, true), which runs
        // every time data is applied.
        if (appConfigDto.getDataResetConfig() != null && appConfigDto.getDataResetConfig()
                .getVersions().contains(BelritoApplication.instance.getAppVersion())) {
            AppSettings.clearData(io.realm.Realm.getDefaultInstance(), appContext, true, false);
        }
        AppSettings.clearData(io.realm.Realm.getDefaultInstance(), appContext, true, true);
        // The stored responseObject preference is removed along with the old data.
        CommonHelpers.removePref(BelritoApplication.instance.preferences, "responseObject");
        io.realm.RealmList discountCodes = null;
        String flavor = null;
        try {
            // The build flavor is read by reflection, so a build without a FLAVOR field leaves it
            // null. Any flavor other than preview overrides the theme name sent by the server.
            flavor = (String) BuildConfig.class.getField("FLAVOR").get(null);
        } catch (Exception e) {
        }
        if (flavor != null && !"preview".equals(flavor)) {
            themeConfigDto.setTheme(flavor);
        }
        Log.i("theme", themeConfigDto.getTheme());
        ApplicationConfigInitialDataDto configDto = dto.getApplicationConfig();
        AppConfig appConfig = new AppConfig();
        appConfig.setAppId(configDto.getAppId());
        appConfig.setName(configDto.getName());
        if (configDto.getDataResetConfig() != null
                && configDto.getDataResetConfig().getVersions() != null) {
            DataResetConfig dataResetConfig = new DataResetConfig();
            List<String> versions = configDto.getDataResetConfig().getVersions();
            io.realm.RealmList versionList = new io.realm.RealmList<>();
            for (String version : versions) {
                RealmString realmString = new RealmString();
                realmString.setValue(version);
                versionList.add(realmString);
            }
            dataResetConfig.setVersions(versionList);
            appConfig.setDataResetConfig(dataResetConfig);
        }
        // A missing force-update entry becomes a null config rather than an empty one.
        ForceUpdate update = configDto.getForceUpdate();
        ForceUpdateConfig forceUpdateConfig = new ForceUpdateConfig();
        io.realm.RealmList updateVersions = new io.realm.RealmList<>();
        if (update == null) {
            forceUpdateConfig = null;
        } else {
            for (String version : update.getVersions()) {
                RealmString realmString = new RealmString();
                realmString.setValue(version);
                updateVersions.add(realmString);
            }
            forceUpdateConfig.setVersions(updateVersions);
            forceUpdateConfig.setStoreUrl(update.getStoreUrl());
            forceUpdateConfig.setMessage(update.getMessage());
        }
        appConfig.setForceUpdate(forceUpdateConfig);
        List<DiscountCode> codes = configDto.getDiscountCodes();
        if (codes != null) {
            discountCodes = new io.realm.RealmList<>();
            for (DiscountCode code : codes) {
                DiscountCodeItem item = new DiscountCodeItem();
                item.setCode(code.getCode());
                item.setTitle(code.getTitle());
                discountCodes.add(item);
            }
        }
        appConfig.setDiscountCodes(discountCodes);
        List<ApplicationMessage> messages = configDto.getMessages();
        io.realm.RealmList messageList = new io.realm.RealmList<>();
        // Each message keeps the read flag of a stored message with the same id, if one is found;
        // otherwise it starts unread. Every lookup opens its own Realm instance and closes it
        // straight after.
        for (ApplicationMessage message : messages != null ? messages : new ArrayList<ApplicationMessage>()) {
            AppMessage appMessage = new AppMessage();
            if (message.getDate() != null) {
                appMessage.setDate(message.getDate().toString());
            }
            appMessage.setId(message.getId());
            appMessage.setMessage(message.getMessage());
            // A missing message type becomes an empty string.
            appMessage.setType(message.getType() != null ? message.getType().getValue() : "");
            io.realm.Realm messageRealm = io.realm.Realm.getDefaultInstance();
            String messageId = message.getId();
            RealmQuery query = messageRealm.where(AppMessage.class);
            query.equalTo("id", messageId);
            AppMessage storedMessage = (AppMessage) query.findFirst();
            if (storedMessage != null) {
                appMessage.setRead(storedMessage.isRead());
            } else {
                appMessage.setRead(false);
            }
            messageRealm.close();
            messageList.add(appMessage);
        }
        appConfig.setMessages(messageList);
        appConfig.setStoreType(configDto.getStoreType());
        // Missing flags default to false, except trial, which defaults to true. A missing page
        // size, grid column count, cart maximum or results-per-page becomes 20, 2, 500 or 0
        // respectively.
        appConfig.setGuestCheckout(
                configDto.getGuestCheckout() != null ? configDto.getGuestCheckout() : Boolean.FALSE);
        appConfig.setReviewsEnabled(
                configDto.getReviewsEnabled() != null ? configDto.getReviewsEnabled() : Boolean.FALSE);
        appConfig.setWishlistEnabled(configDto.getWishlistEnabled() != null
                ? configDto.getWishlistEnabled()
                : Boolean.FALSE);
        if (!TextUtils.isEmpty(configDto.getDomain())) {
            appConfig.setDomain(configDto.getDomain());
        }
        if (configDto.getCurrencyFormat() != null) {
            appConfig.setCurrencyFormat(configDto.getCurrencyFormat());
        }
        if (configDto.getLogoUrl() != null) {
            appConfig.setLogoUrl(configDto.getLogoUrl());
        }
        appConfig.setRtl(configDto.getRtl() != null ? configDto.getRtl().booleanValue() : false);
        if (configDto.getPrivacyPolicyUrl() != null) {
            appConfig.setPrivacyPolicyUrl(configDto.getPrivacyPolicyUrl());
        }
        if (!TextUtils.isEmpty(configDto.getTermsUrl())) {
            appConfig.setTermsUrl(configDto.getTermsUrl());
        }
        appConfig.setPageSize(
                configDto.getPageSize() != null ? configDto.getPageSize().intValue() : 20);
        appConfig.setSearchEnabled(configDto.getSearchEnabled() != null
                ? configDto.getSearchEnabled().booleanValue()
                : false);
        appConfig.setUpdatedAt(
                configDto.getUpdatedAt() != null ? configDto.getUpdatedAt().longValue() : 0L);
        if (configDto.getVendorVisible() != null) {
            appConfig.setVendorVisible(configDto.getVendorVisible());
        } else {
            appConfig.setVendorVisible(Boolean.FALSE);
        }
        if (!TextUtils.isEmpty(configDto.getSupportEmail())) {
            appConfig.setSupportEmail(configDto.getSupportEmail());
        }
        appConfig.setSkuVisible(
                configDto.getSkuVisible() != null ? configDto.getSkuVisible().booleanValue() : false);
        appConfig.setEnabled(
                configDto.getEnabled() != null ? configDto.getEnabled().booleanValue() : false);
        appConfig.setTrial(configDto.getTrial() != null ? configDto.getTrial().booleanValue() : true);
        appConfig.setStockVisible(configDto.getStockVisible() != null
                ? configDto.getStockVisible().booleanValue()
                : false);
        appConfig.setSubscriptionEnabled(configDto.getSubscriptionEnabled() != null
                ? configDto.getSubscriptionEnabled().booleanValue()
                : false);
        appConfig.setDebugEnabled(configDto.getDebugEnabled() != null
                ? configDto.getDebugEnabled().booleanValue()
                : false);
        appConfig.setCompareAtPriceVisible(configDto.getCompareAtPriceVisible() != null
                ? configDto.getCompareAtPriceVisible().booleanValue()
                : false);
        appConfig.setGridColumns(
                configDto.getGridColumns() != null ? configDto.getGridColumns().intValue() : 2);
        appConfig.setDiscountVisible(configDto.getDiscountVisible() != null
                ? configDto.getDiscountVisible().booleanValue()
                : false);
        List<PaymentOptionDTO> paymentOptions = configDto.getPaymentOptions();
        io.realm.RealmList paymentOptionList = new io.realm.RealmList<>();
        if (paymentOptions != null && paymentOptions.size() > 0) {
            for (PaymentOptionDTO optionDto : paymentOptions) {
                // Options for the iOS platform are skipped. The icons of the remaining options are
                // preloaded into Glide's cache at their original size.
                if ("IOS".equals(optionDto.getPlatform())) {
                    continue;
                }
                PaymentOption paymentOption = new PaymentOption();
                if (!TextUtils.isEmpty(optionDto.getName())) {
                    paymentOption.setName(optionDto.getName());
                }
                if (!TextUtils.isEmpty(optionDto.getIconUrl())) {
                    Glide.with(BelritoApplication.instance).load(optionDto.getIconUrl())
                            .preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    paymentOption.setIconUrl(optionDto.getIconUrl());
                }
                if (!TextUtils.isEmpty(optionDto.getTitle())) {
                    paymentOption.setTitle(optionDto.getTitle());
                }
                // getType() is used without a null check, so every option must carry a type.
                if (!TextUtils.isEmpty(optionDto.getType().toString())) {
                    paymentOption.setType(optionDto.getType().toString());
                }
                if (!TextUtils.isEmpty(optionDto.getPlatform())) {
                    paymentOption.setPlatform(optionDto.getPlatform());
                }
                if (optionDto.getEnabled() != null) {
                    paymentOption.setEnabled(optionDto.getEnabled());
                }
                if (optionDto.getSortOrder() != null) {
                    paymentOption.setSortOrder(optionDto.getSortOrder());
                }
                if (optionDto.getMinAmount() != null) {
                    paymentOption.setMinAmount(optionDto.getMinAmount());
                }
                if (optionDto.getMaxAmount() != null) {
                    paymentOption.setMaxAmount(optionDto.getMaxAmount());
                }
                if (optionDto.getDescription() != null) {
                    paymentOption.setDescription(optionDto.getDescription());
                }
                paymentOptionList.add(paymentOption);
            }
        }
        appConfig.setPaymentOptions(paymentOptionList);
        appConfig.setMaxCartQuantity(configDto.getMaxCartQuantity() != null
                ? configDto.getMaxCartQuantity().intValue()
                : 500);
        appConfig.setCartMessage(configDto.getCartMessage());
        appConfig.setSupportPhone(configDto.getSupportPhone());
        appConfig.setVoiceSearchEnabled(configDto.getVoiceSearchEnabled() != null
                ? configDto.getVoiceSearchEnabled().booleanValue()
                : false);
        MarketingPermission permission = configDto.getMarketingPermission();
        if (permission == null) {
            permission = new MarketingPermission();
        }
        MarketingConsent consent = new MarketingConsent();
        // A missing marketing permission acts like an empty one: email and SMS off, and the text
        // empty.
        consent.setEmailEnabled(permission.getEmailEnabled() != null
                ? permission.getEmailEnabled().booleanValue()
                : false);
        consent.setSmsEnabled(permission.getSmsEnabled() != null
                ? permission.getSmsEnabled().booleanValue()
                : defaultValue);
        consent.setText(permission.getText() != null ? permission.getText() : "");
        appConfig.setMarketingConsent(consent);
        List<NotificationOfflineDTO> offlineNotifications = configDto.getOfflineNotifications();
        io.realm.RealmList notificationList = new io.realm.RealmList<>();
        if (offlineNotifications != null && offlineNotifications.size() > 0) {
            for (NotificationOfflineDTO notificationDto : offlineNotifications) {
                OfflineNotification notification = new OfflineNotification();
                if (notificationDto.getTitle() != null) {
                    notification.setTitle(
                            notificationDto.getTitle() != null ? notificationDto.getTitle() : "");
                }
                if (notificationDto.getMessage() != null) {
                    notification.setMessage(
                            notificationDto.getMessage() != null ? notificationDto.getMessage() : "");
                }
                if (notificationDto.getActionType() != null) {
                    notification.setActionType(
                            String.valueOf(notificationDto.getActionType().getValue()));
                }
                notification.setType(
                        notificationDto.getType() != null ? notificationDto.getType().getValue() : "");
                if (notificationDto.getActionValue() != null) {
                    notification.setActionValue(notificationDto.getActionValue());
                }
                // Extras become key-value pairs. A leading byte-order mark is stripped from keys;
                // string, boolean, double and integer values are stored as text, and anything else
                // as JSON. So {"a": 1.0, "b": ["x"]} gives a as "1.0" and b as ["x"]. A failed
                // cast ends the loop but keeps the pairs built so far.
                if (notificationDto.getExtras() != null) {
                    io.realm.RealmList extras = new io.realm.RealmList<>();
                    try {
                        for (Object keyObject : ((LinkedTreeMap) notificationDto.getExtras())
                                .keySet()) {
                            String key = (String) keyObject;
                            KeyValue keyValue = new KeyValue();
                            keyValue.setKey(key.replace("\ufeff", ""));
                            LinkedTreeMap extrasMap = (LinkedTreeMap) notificationDto.getExtras();
                            if (extrasMap.get(key) instanceof String
                                    || extrasMap.get(key) instanceof Boolean
                                    || extrasMap.get(key) instanceof Double
                                    || extrasMap.get(key) instanceof Integer) {
                                keyValue.setValue(String.valueOf(extrasMap.get(key)));
                            } else {
                                Gson valueGson = new Gson();
                                keyValue.setValue(valueGson.toJson(extrasMap.get(key)));
                            }
                            extras.add(keyValue);
                        }
                    } catch (ClassCastException e) {
                    }
                    notification.setExtras(extras);
                }
                notificationList.add(notification);
            }
        }
        appConfig.setOfflineNotifications(notificationList);
        appConfig.setShareEnabled(configDto.getShareEnabled() != null
                ? configDto.getShareEnabled().booleanValue()
                : false);
        appConfig.setQuantityVisible(configDto.getQuantityVisible() != null
                ? configDto.getQuantityVisible().booleanValue()
                : false);
        appConfig.setTaxVisible(
                configDto.getTaxVisible() != null ? configDto.getTaxVisible().booleanValue() : false);
        appConfig.setInventoryVisible(configDto.getInventoryVisible() != null
                ? configDto.getInventoryVisible().booleanValue()
                : false);
        if (configDto.getInstalmentConfig() != null) {
            InstalmentConfigDto instalmentDto = configDto.getInstalmentConfig();
            InstalmentConfig instalmentConfig = new InstalmentConfig();
            instalmentConfig.setEnabled(instalmentDto.getEnabled() != null
                    ? instalmentDto.getEnabled().booleanValue()
                    : false);
            instalmentConfig
                    .setTitle(instalmentDto.getTitle() != null ? instalmentDto.getTitle() : "");
            instalmentConfig.setLogoUrl(
                    instalmentDto.getLogoUrl() != null ? instalmentDto.getLogoUrl() : "");
            instalmentConfig.setProvider(instalmentDto.getProvider());
            // Instalment extras use the same key-value conversion as notification extras.
            if (instalmentDto.getExtras() != null) {
                io.realm.RealmList extras = new io.realm.RealmList<>();
                try {
                    for (Object keyObject : ((LinkedTreeMap) instalmentDto.getExtras()).keySet()) {
                        String key = (String) keyObject;
                        KeyValue keyValue = new KeyValue();
                        keyValue.setKey(key.replace("\ufeff", ""));
                        LinkedTreeMap extrasMap = (LinkedTreeMap) instalmentDto.getExtras();
                        if (extrasMap.get(key) instanceof String
                                || extrasMap.get(key) instanceof Boolean
                                || extrasMap.get(key) instanceof Double
                                || extrasMap.get(key) instanceof Integer) {
                            keyValue.setValue(String.valueOf(extrasMap.get(key)));
                        } else {
                            Gson valueGson = new Gson();
                            keyValue.setValue(valueGson.toJson(extrasMap.get(key)));
                        }
                        extras.add(keyValue);
                    }
                } catch (ClassCastException e) {
                }
                instalmentConfig.setExtras(extras);
            }
            appConfig.setInstalmentConfig(instalmentConfig);
        }
        appConfig.setBadgeVisible(configDto.getBadgeVisible() != null
                ? configDto.getBadgeVisible().booleanValue()
                : false);
        if (configDto.getBadgeText() != null) {
            appConfig.setBadgeText(configDto.getBadgeText());
        }
        if (configDto.getCartWidget() != null) {
            CartWidgetDto widgetDto = configDto.getCartWidget();
            CartWidget cartWidget;
            if (widgetDto == null) {
                cartWidget = null;
            } else {
                cartWidget = new CartWidget();
                cartWidget.setTitle(widgetDto.getTitle());
                CartWidgetConfigDto widgetConfigDto = widgetDto.getConfig();
                CartWidgetConfig widgetConfig;
                if (widgetConfigDto == null) {
                    widgetConfig = null;
                } else {
                    widgetConfig = new CartWidgetConfig();
                    widgetConfig.setEnabled(widgetConfigDto.getEnabled() != null
                            ? widgetConfigDto.getEnabled().booleanValue()
                            : false);
                }
                cartWidget.setConfig(widgetConfig);
                List<CartWidgetSectionDto> sectionDtos = widgetDto.getSections();
                io.realm.RealmList sections;
                // A missing or empty section list is stored as null rather than as an empty list,
                // and null sections inside the list are skipped.
                if (sectionDtos != null && !sectionDtos.isEmpty()) {
                    sections = new io.realm.RealmList<>();
                    for (CartWidgetSectionDto sectionDto : sectionDtos) {
                        if (sectionDto != null) {
                            CartWidgetSection section = new CartWidgetSection();
                            section.setSectionType(sectionDto.getSectionType());
                            section.setTitle(sectionDto.getTitle());
                            section.setValue(sectionDto.getValue());
                            sections.add(section);
                        }
                    }
                } else {
                    sections = null;
                }
                cartWidget.setSections(sections);
            }
            appConfig.setCartWidget(cartWidget);
        }
        if (configDto.getCheckoutConfig() != null) {
            appConfig.setCheckoutConfig(ModelMapper.toCheckoutConfig(configDto.getCheckoutConfig()));
        }
        if (configDto.getContactEmail() != null) {
            appConfig.setContactEmail(configDto.getContactEmail());
        }
        if (configDto.getHiddenTags() != null) {
            io.realm.RealmList hiddenTags = new io.realm.RealmList<>();
            hiddenTags.addAll(configDto.getHiddenTags());
            appConfig.setHiddenTags(hiddenTags);
        }
        if (configDto.getCheckoutConfig() != null) {
            appConfig.setCheckoutConfig(ModelMapper.toCheckoutConfig(configDto.getCheckoutConfig()));
        }
        if (configDto.getPlan() != null) {
            appConfig.setPlan(configDto.getPlan());
        }
        appConfig.setAutoPlay(
                configDto.getAutoPlay() != null ? configDto.getAutoPlay().booleanValue() : false);
        appConfig.setAccountDeletionEnabled(configDto.getAccountDeletionEnabled() != null
                ? configDto.getAccountDeletionEnabled().booleanValue()
                : false);
        // Boolean.TRUE.equals maps null and false alike to false.
        appConfig.setLocalPickUpEnabled(Boolean.TRUE.equals(configDto.getLocalPickUpEnabled()));
        appConfig.setMultiCurrencyEnabled(Boolean.TRUE.equals(configDto.getMultiCurrencyEnabled()));
        appConfig.setWebUrlShare(Boolean.TRUE.equals(configDto.getWebUrlShare()));
        appConfig.setQuickSortEnabled(Boolean.TRUE.equals(configDto.getQuickSortEnabled()));
        appConfig.setLoginRequired(Boolean.TRUE.equals(configDto.getLoginRequired()));
        appConfig.setResultsPerPage(configDto.getResultsPerPage() != null ? configDto.getResultsPerPage().intValue() : 0);
        appConfig.setSplashImageUrl(configDto.getSplashImageUrl());
        appConfig.setHideUnavailableProducts(configDto.getHideUnavailableProducts());
        appConfig.setApiUser(configDto.getApiUser());
        if (configDto.getFilterIds() != null) {
            io.realm.RealmList filterIds = new io.realm.RealmList<>();
            filterIds.addAll(configDto.getFilterIds());
            appConfig.setFilterIds(filterIds);
        }
        if (configDto.getLanguages() != null) {
            io.realm.RealmList<Language> languages = new io.realm.RealmList<>();
            languages.addAll(configDto.getLanguages());
            appConfig.setLanguages(languages);
        }
        ThemeConfig themeConfig = ModelMapper.toThemeConfig(dto.getThemeConfig(),
                dto.getApplicationConfig().getAppId());
        ShopConfig shopConfig = ModelMapper.toShopConfig(dto.getShopConfig(),
                dto.getApplicationConfig().getAppId());
        // The app config is written in its own transaction on the instance opened in the
        // constructor. Any open transaction is committed first, because transactions cannot nest,
        // and failures are only printed.
        io.realm.Realm configRealm = realm;
        try {
            if (configRealm.isInTransaction()) {
                configRealm.commitTransaction();
            }
            configRealm.beginTransaction();
            configRealm.copyToRealmOrUpdate(appConfig);
            configRealm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppSettings.saveThemeConfig(themeConfig, realm);
        AppSettings.saveShopConfig(shopConfig, realm);
        // The cached pages and languages are cleared, so the next reads see the new data.
        BelritoApplication.instance.cachedPages = null;
        AppSettings.savePages(ModelMapper.toPages(dto.getPages()));
        BelritoApplication app = BelritoApplication.instance;
        app.cachedLanguages = null;
        String language = themeConfig.getLanguage();
        // Underscores are removed from the theme language, so "en_US" becomes "enUS"; the language
        // must not be null.
        if (language.contains("_")) {
            app.languageCode = language.replace("_", "");
        } else {
            app.languageCode = language;
        }
        // Subscribers learn that the config is stored before menus are prepared.
        EventBus.getDefault().post(new InitialDataLoadedEvent());
        preloadSplashImage();
        String shopifyToken = preferences.getString("shopifyToken", "");
        // A stored storefront token is checked only when the user record's token expiry is at
        // least 30 minutes (1,800,000 ms) away; a sooner expiry logs out. Without a user or an
        // expiry nothing happens. Without a token, only the backend customer refresh runs.
        if (!shopifyToken.equals("")) {
            if (AppSettings.getUser(io.realm.Realm.getDefaultInstance()) != null
                    && AppSettings.getUser(io.realm.Realm.getDefaultInstance()).getTokenExpiry() != null) {
                if (AppSettings.getUser(io.realm.Realm.getDefaultInstance()).getTokenExpiry().getTime()
                        >= System.currentTimeMillis() + 1800000L) {
                    CheckoutApi.loadCustomer(shopifyToken, new ResultCallback2() {
                        @Override
                        public void onResult(boolean valid, @Nullable Object... objects) {
                            // A valid token queries the customer, marks the launch logged in and
                            // refreshes the backend customer. An invalid one logs out first, then
                            // refreshes with a different callback.
                            if (valid) {
                                OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(),
                                        CustomerQueryCallbacks.k);
                                GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                                ShopifyCallbackHandler queryCallback = new ShopifyCallbackHandler(query,
                                        1);
                                call.enqueue(queryCallback);
                                BelritoApplication.instance.setLoggedIn(Boolean.TRUE);
                                AppUtils.refreshCustomer(BelritoApplication.instance.accessToken,
                                        ValidTokenRefreshCallback.m);
                            } else {
                                AppUtils.logout();
                                AppUtils.refreshCustomer(BelritoApplication.instance.accessToken,
                                        InvalidTokenRefreshCallback.k);
                            }
                        }
                    });
                } else {
                    AppUtils.logout();
                }
            }
        } else {
            AppUtils.refreshCustomer(BelritoApplication.instance.accessToken, NoTokenRefreshCallback.k);
        }
        // When Facebook is enabled, not yet initialized and an app id is present, the SDK is
        // started and the deferred app link step is called instead of prepareMenus. Every other
        // case prepares menus directly.
        if (FeatureFlags.isFacebookEnabled() && !FacebookSdk.isInitialized()) {
            if (!TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
                FacebookSdk.setApplicationId(FeatureFlags.getFacebookAppId());
                FacebookSdk.sdkInitialize(BelritoApplication.instance);
                AppEventsLogger.activateApp(BelritoApplication.instance);
                fetchDeferredAppLink(dto, themeConfigDto, appConfig);
            } else {
                prepareMenus(dto, themeConfigDto, appConfig);
            }
        } else {
            prepareMenus(dto, themeConfigDto, appConfig);
        }
        // Discount codes are applied last, whichever path was taken above.
        discountCodesStoreHandler(appConfig.getDiscountCodes());
    }

    /**
     * Loads showcases for the current language. Without a token it posts the failure with status 0
     * at once, without marking the section. Otherwise it marks "showcase" as begun and retries
     * once on failure before posting the failure to MultiShowcaseLoader; a success posts
     * ShowcaseSyncTask with the list.
     */
    public final void fetchShowcases() {
        try {
            if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
                ApiException exception = new ApiException();
                new Handler(Looper.getMainLooper()).post(new MultiShowcaseLoader(this, exception, 0));
                return;
            }
            if (!loadedSections.contains("showcase")) {
                loadedSections.add("showcase");
            }
            System.currentTimeMillis();
            BelritoApplication app = BelritoApplication.instance;
            ApiClient apiClient = app.apiClient;
            ShowcaseEndpointsApi api = new ShowcaseEndpointsApi(apiClient);
            apiClient.setAccessToken(app.accessToken);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.getShowcasesAsync(AppUtils.getLanguage(), new ShowcaseApiCallback() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map headers) {
                    RequestErrorReporter.reportRequestError(StringBuilderStart.b("lang:").append(AppUtils.getLanguage())
                            .append("menuId:null, updateDate:null").toString(), e, "AppServer", "/api/showcasesV3",
                            requestId);
                    if (AppStartup.this.tryConsumeRetry("showcase")) {
                        // The retry calls this method again, so the new request gets a new request
                        // id, and the section name is added only if it is missing.
                        AppStartup.this.fetchShowcases();
                    } else {
                        AppStartup startup = AppStartup.this;
                        new Handler(Looper.getMainLooper()).post(new MultiShowcaseLoader(startup, e, statusCode));
                    }
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map headers) {
                    List list = (List) result;
                    new Handler(Looper.getMainLooper()).post(new ShowcaseSyncTask(this, list, 1));
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (Exception e) {
        }
    }

    /**
     * The showcase request's callback; ShowcaseSyncTask reaches the startup through outer.
     */
    public abstract class ShowcaseApiCallback implements ApiCallback {
        public final AppStartup outer = AppStartup.this;
    }

    /**
     * Marks "reviewSort" as begun before the token check, unlike fetchShowcases. A missing token
     * posts ReviewSortLoader with a fresh exception and status 0.
     */
    public final void fetchReviewSort() {
        if (!loadedSections.contains("reviewSort")) {
            loadedSections.add("reviewSort");
        }
        if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
            ApiException exception = new ApiException();
            new Handler(Looper.getMainLooper()).post(new ReviewSortLoader(this, exception, 0));
            return;
        }
        ReviewSortCallback reviewSortHandler = new ReviewSortCallback(this, 1);
        try {
            BelritoApplication app = BelritoApplication.instance;
            ApiClient apiClient = app.apiClient;
            IntegrationEndpointsApi api = new IntegrationEndpointsApi(apiClient);
            apiClient.setAccessToken(app.accessToken);
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            // ReviewSortOptionsCallback gets the request id and the ReviewSortCallback that
            // handles the result, tagged 1.
            api.getReviewSortAsync(new ReviewSortOptionsCallback(requestId, reviewSortHandler));
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the menu types the app supports, in their order, then either loads the language list
     * before translating or translates the menus directly. The config's hidden tags are published
     * on the application first.
     */
    public final void prepareMenus(@NotNull InitialDataConfigDto dto, ThemeConfigDTO themeConfig, AppConfig appConfig) {
        io.realm.RealmList hiddenTags = appConfig.getHiddenTags();
        BelritoApplication.instance.hiddenTags = hiddenTags;
        if (dto.getMenus() != null && (dto.getMenus() != null || dto.getMenus().size() != 0)) {
            ArrayList<MenuItem> list = new ArrayList<>();
            Iterator<MenuDtoV2> iterator = dto.getMenus().iterator();
            while (iterator.hasNext()) {
                boolean supported = false;
                MenuDtoV2 menu = iterator.next();
                MenuDtoV2.TypeEnum type = menu.getType();
                if (type != null) {
                    String value = type.getValue();
                    // A menu with a null or unlisted type is dropped.
                    switch (value) {
                        case "SEARCH":
                        case "NOTIFICATION":
                        case "ALL_PRODUCT":
                        case "URL":
                        case "BLOG":
                        case "PAGE":
                        case "ABOUT":
                        case "GROUP":
                        case "RECENTLY_VIEWED":
                        case "PRODUCT":
                        case "SHOWCASE":
                        case "MORE_TAB":
                        case "CATEGORY":
                        case "FAVORITES":
                        case "LOYALTY":
                        case "MY_ORDER":
                        case "SHOPNEY_MESSAGE":
                        case "ALL_COLLECTION":
                        case "BASKET":
                        case "MY_ACCOUNT":
                            supported = true;
                            break;
                        default:
                            break;
                    }
                }
                if (supported) {
                    // With a LEFT_MENU theme every supported type except MORE_TAB is kept; other
                    // themes keep them all.
                    if (themeConfig.getMenuType() != null && "LEFT_MENU".equals(themeConfig.getMenuType().getValue())) {
                        if (!"MORE_TAB".equals(menu.getType().getValue())) {
                            list.add(ModelMapper.toMenuItem(menu));
                        }
                        continue;
                    }
                    list.add(ModelMapper.toMenuItem(menu));
                }
            }
            // Multi-language apps hand the menu list to ResultDispatcher along with the language
            // codes. When the language list is stored, the codes come from the stored settings,
            // enabled languages only, and the default one is saved. Otherwise they come from a
            // request to the translation settings URL, and an empty URL reports failure at once.
            if (FeatureFlags.isMultiLanguageEnabled()) {
                ResultDispatcher languagesCallback = new ResultDispatcher(this, list, dto, 0);
                if (FeatureFlags.isLanguageListStored()) {
                    io.realm.RealmList languages = AppSettings.getSettings(io.realm.Realm.getDefaultInstance()).getLanguages();
                    ArrayList languageCodes = new ArrayList<>();
                    String defaultLanguage = "";
                    for (Language language : (io.realm.RealmList<Language>) languages) {
                        if (language.isEnabled()) {
                            if (language.isDefault()) {
                                defaultLanguage = language.getCode();
                            }
                            languageCodes.add(language.getCode());
                        }
                    }
                    AppSettings.setDefaultLanguage(defaultLanguage);
                    languagesCallback.onResult(true, new Object[]{languageCodes});
                    return;
                }
                if (TextUtils.isEmpty(WeglotTranslator.getSettingsUrl())) {
                    languagesCallback.onResult(false, new Object[0]);
                    return;
                }
                String languagesUrl = WeglotTranslator.getSettingsUrl();
                LanguagesCallback languageListHandler = new LanguagesCallback(languagesCallback);
                // Both success and error of the language request reach the same LanguagesCallback.
                ContentTypeJsonRequest request = new ContentTypeJsonRequest(0, languagesUrl, null,
                        new MultiCallbackAdapter(languageListHandler), new ErrorLogListener(languagesUrl, languageListHandler));
                WeglotTranslator.getRequestQueue().add(request);
                return;
            }
            // Single-language apps mark the menus as untranslated before translateMenus runs.
            AppSettings.setMenuTranslated(Boolean.FALSE);
            translateMenus(list, dto);
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown unchanged while the
     * compiler treats it as unchecked. The RuntimeException return type only lets callers write
     * throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
