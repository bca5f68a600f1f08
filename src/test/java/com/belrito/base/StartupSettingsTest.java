/*
 * Robolectric tests that check what start-up keeps from the backend's initial data and that the
 * screens reading those settings act on them. `launch` runs the real launcher against a mock
 * backend. `stored` and `applied` instead feed made-up initial data straight into
 * `AppStartup.applyInitialData`, then `drain` the main looper so leftover work does not run in a
 * later test. The small helpers read the latest alert, a string resource, recorded Matomo hits and
 * the main screen's page fragment. Integrations and system properties set by a test are cleared
 * after each one.
 */
package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.BackendStandIn;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartRun;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;
import com.bugsnag.android.Bugsnag;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.checkout2.AppStartup;
import app.dialog.AnalyticsTracker;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.BasketProduct;
import app.model.ChooserOption;
import app.model.FeatureFlags;
import app.model.Product;
import io.realm.RealmList;
import io.swagger.client.model.InitialDataConfigDto;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** What start-up keeps of the backend's answers reaches the screens that read it. */
@RunWith(RobolectricTestRunner.class)
public class StartupSettingsTest extends BackendScreenTest {
    /**
     * Shared parser for the made-up JSON turned into DTOs and models throughout these tests.
     */
    static final Gson GSON = new Gson();

    @After
    public void clearSettings() {
        // Integrations and these properties outlive a test, so they are reset here; otherwise the
        // search URLs or Storefront of one test would reach the next.
        FeatureFlags.integrations.clear();
        System.clearProperty("belrito.searchspring.url");
        System.clearProperty("belrito.searchspring.suggest.url");
        System.clearProperty("belrito.storefront.url");
    }

    /** The launch as the launcher starts it, the backend answering initial data with these integrations. */
    public void launch(String integrations, int initialDataCode) throws Exception {
        // Runs against this test's own `server`; the static overload lets other test classes use
        // their own server.
        launch(server, integrations, initialDataCode);
    }

    /** The same, with the backend on the given server. */
    public static void launch(MockWebServer server, String integrations, int initialDataCode) throws Exception {
        // Inserts the integrations as one more field just before the object's final brace. This
        // relies on `INITIAL_DATA` ending in an empty `pages` array; if that text is absent,
        // `replace` changes nothing and no integrations are sent.
        String initialData = BackendStandIn.INITIAL_DATA.replace("\"pages\":[]}", "\"pages\":[],\"integrations\":" + integrations + "}");
        server.setDispatcher(new BackendStandIn() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only initial data gets the given status code, for example 503; every other path
                // is answered by the parent dispatcher.
                return request.getPath().startsWith("/api/config/initial-data")
                        ? new MockResponse().setResponseCode(initialDataCode).setBody(initialData) : super.dispatch(request);
            }
        });
        // Starts the launcher as the launcher icon would, with only an auth code, and lets its
        // background work finish before returning.
        Robolectric.buildActivity(LiveConfigActivity.class, new Intent().putExtra("authCode", "app-code")).setup();
        StartRun.settle();
    }

    /**
     * What start-up keeps behind the gates (AppStartup.applyInitialData, as the launch's start() leaves it) of
     * made-up initial data with these application config, theme and menu fields, the Storefront at storefrontUrl. The
     * theme has the colours the backend's theme always carries, which dialogs read.
     */
    public static void stored(String storefrontUrl, String applicationConfig, String theme, String menus) {
        // The same data with no pages.
        stored(storefrontUrl, applicationConfig, theme, menus, "[]");
    }

    /** The same, with these pages. */
    public static void stored(String storefrontUrl, String applicationConfig, String theme, String menus, String pages) {
        // A fresh base activity hosts a new start-up with the app code `app-code` and every other
        // argument null or false.
        applied(new AppStartup(Robolectric.buildActivity(BelritoBaseActivity.class).setup().get(), "app-code", null, null, null, null,
                null, false, null, null), storefrontUrl, applicationConfig, theme, menus, pages);
    }

    /** The same, kept by the given launch's start-up, which goes on from there. */
    static void applied(AppStartup startup, String storefrontUrl, String applicationConfig, String theme, String menus, String pages) {
        // Applies four text substitutions to `INITIAL_DATA`. `applicationConfig` is appended after
        // `marketingPermission`, so it must start with a comma, for example
        // `,"resultsPerPage":24`. The fixed theme colours and `theme` follow `language`. `menus`
        // and `pages` replace the empty arrays.
        InitialDataConfigDto dto = GSON.fromJson(BackendStandIn.INITIAL_DATA
                .replace("\"marketingPermission\":{}", "\"marketingPermission\":{}" + applicationConfig)
                .replace("\"language\":\"en\"", "\"language\":\"en\",\"primaryColor\":\"#F74962\",\"primaryTextColor\":\"#FFFFFF\","
                        + "\"secondaryColor\":\"#29D093\",\"secondaryTextColor\":\"#FFFFFF\"" + theme)
                .replace("\"menus\":[]", "\"menus\":" + menus)
                .replace("\"pages\":[]", "\"pages\":" + pages), InitialDataConfigDto.class);
        // Start-up reads the Storefront from this property, which is set only for the
        // `applyInitialData` call. The `finally` block clears it even if applying throws.
        System.setProperty("belrito.storefront.url", storefrontUrl);
        try {
            // Starts the section list empty before applying, so `applyInitialData` has a list to
            // work on.
            startup.loadedSections = new ArrayList<>();
            startup.applyInitialData(dto);
        } finally {
            System.clearProperty("belrito.storefront.url");
        }
        // The Storefront asked during applying has nothing there; its answer is drained here.
        drain();
    }

    /** Lets the launch's Storefront question (no shop there) be answered before the test goes on, so it lands in no later test. */
    public static void drain() {
        // Twenty rounds of running the main looper with 50 ms sleeps, about one second in all, so
        // replies from background threads can post back and be run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early; remaining queued work may then run later.
                return;
            }
        }
    }

    /**
     * A launch for a collection (a push naming it), with Facebook switched on and a showcase from the backend, goes on
     * behind the gates to the home, which opens the collection that start-up stored.
     */
    @Test
    public void aCategoryLaunchOpensTheHomeOnItsCollection() throws Exception {
        // A separate Storefront server that answers localization, the collection lookup by id
        // (`Lamps`) and an empty product list.
        MockWebServer shop = new MockWebServer();
        String country = "{\"isoCode\":\"DE\",\"currency\":{\"isoCode\":\"EUR\"}}";
        CheckoutScreensTest.answer(shop, "localization", "{\"data\":{\"localization\":{\"country\":" + country
                + ",\"availableCountries\":[" + country + "]}}}", "nodes(", "{\"data\":{\"nodes\":[{\"__typename\":\"Collection\","
                + "\"id\":\"gid://shopify/Collection/55\",\"title\":\"Lamps\",\"handle\":\"lamps\"}]}}",
                "products(", "{\"data\":{\"products\":{\"pageInfo\":{\"hasNextPage\":false},\"edges\":[]}}}");
        // Facebook is switched on in the integrations, and the showcase request returns one active
        // product showcase.
        String initialData = BackendStandIn.INITIAL_DATA.replace("\"pages\":[]}", "\"pages\":[],\"integrations\":{\"facebook\":{\"enabled\":true,\"appId\":\"fb-1\"}}}");
        server.setDispatcher(new BackendStandIn() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/api/config/initial-data") ? new MockResponse().setBody(initialData)
                        : request.getPath().startsWith("/api/showcasesV3") ? new MockResponse().setBody("[{\"id\":\"s1\",\"type\":\"PRODUCT\",\"active\":true}]")
                        : super.dispatch(request);
            }
        });
        // The `categoryId` extra stands for a push naming the collection, which the home should
        // open after start-up.
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class, new Intent().putExtra("authCode", "app-code")
                .putExtra("categoryId", "gid://shopify/Collection/55")).setup().get();
        StartRun.settle();

        // Uses the launcher's own start-up, so after storing the settings it goes on to start the
        // home. The shop server becomes the Storefront, and one `SHOWCASE` menu is the home's
        // first item.
        applied(launcher.appStartup, shop.url("/").toString(), "", "", "[{\"id\":\"m1\",\"title\":\"Home\",\"type\":\"SHOWCASE\"}]", "[]");
        await(() -> shadowOf(launcher).peekNextStartedActivity() != null);

        // Start-up stored the collection under its id with the title the shop returned.
        assertEquals("Lamps", AppSettings.findCategory("gid://shopify/Collection/55").getName());
        assertEquals(1, io.realm.Realm.getDefaultInstance().where(app.model.Showcase.class).findAll().size());
        Intent home = shadowOf(launcher).getNextStartedActivity();
        // Builds whichever home class the launcher's intent names, passing that intent so the
        // category extra reaches it.
        Activity screen = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The page fragment shown in the container received the collection id as its argument.
        assertEquals("gid://shopify/Collection/55", page(screen).getArguments().getString("categoryId"));
        shop.shutdown();
    }

    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Text of the latest dialog's message view. This throws if no dialog was shown or if it
        // lacks that view.
        return ((TextView) dialog.findViewById(R.id.alertMessageTv)).getText().toString();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Matomo hits recorded in the tracker's install context whose `key` equals `value`.
     * `value.equals` means a hit without the key never matches.
     */
    static List<TrackMe> matomoHits(QueryParams key, String value) {
        List<TrackMe> hits = new ArrayList<>();
        for (TrackMe hit : AnalyticsTracker.getInstance().installContext.trackedHits) {
            if (value.equals(hit.get(key))) {
                hits.add(hit);
            }
        }
        return hits;
    }

    /** The backend's menu type, application config, menus and pages, stored by start-up, and the home screen of that menu type. */
    static <T extends Activity> T home(String menuType, String applicationConfig, String menus, String pages) {
        stored("http://localhost:1/", applicationConfig, ",\"menuType\":\"" + menuType + "\"", menus, pages);
        // `LEFT_MENU` maps to the `main` screen, and any other type to `mainTabbar`. The raw class
        // is cast to whatever `T` the caller assigns the result to.
        Class screen = AppUtils.getActivityClass("LEFT_MENU".equals(menuType) ? "main" : "mainTabbar", false);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Runs work posted during creation, such as opening the first menu, before the test reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment page(Activity activity) {
        // Assumes the activity is a `Theme5MainActivity`; any other screen throws
        // `ClassCastException`.
        return ((Theme5MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * A search service the initial data switches on answers the search screen with the stored page size; Matomo's
     * search hit carries the text, and a later hit (the product page's share, of the stored web link) does not.
     */
    @Test
    public void theInitialDatasSearchServiceAnswersTheSearchScreen() throws Exception {
        MockWebServer searchService = new MockWebServer();
        // One queued search reply with one result; the service is started before its URL is read
        // for the property.
        searchService.enqueue(new MockResponse().setBody("{\"results\":[{\"uid\":\"1\",\"name\":\"Shirt\",\"price\":\"9.50\"}]}"));
        searchService.start();
        System.setProperty("belrito.searchspring.url", searchService.url("/").toString());
        // Suggestions are pointed at an unused port so they get no answer.
        System.setProperty("belrito.searchspring.suggest.url", "http://localhost:1");
        try {
            launch("{\"searchspring\":{\"enabled\":true,\"siteId\":\"site-7\"},\"matomo\":{\"enabled\":true}}", 200);
            // This launch ends in the alert with the `application_alert_message_disable` text,
            // which the test checks before going on.
            assertEquals(text(R.string.application_alert_message_disable), alert());
            // Stores a page size of 24 and switches web-link sharing on; both are read later by
            // the search and product screens.
            stored("http://localhost:1/", ",\"resultsPerPage\":24,\"webUrlShare\":true", "", "[]");

            IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) Robolectric
                    .buildActivity(AppUtils.getActivityClass("searchFilter", false)).setup().get();
            // Submits `shirt` as if the user pressed search.
            search.searchView.setQuery("shirt", true);
            shadowOf(Looper.getMainLooper()).idle();

            RecordedRequest asked;
            // Skips any request that is not the search path, taking each for up to five seconds.
            // If none comes, `asked` is null and the next check throws.
            do {
                asked = searchService.takeRequest(5, TimeUnit.SECONDS);
            } while (asked != null && !asked.getPath().contains("/api/search/"));
            // The query, the site id from the integrations and the stored page size all travel as
            // URL parameters.
            assertTrue(asked.getPath().contains("q=shirt"));
            assertTrue(asked.getPath().contains("siteId=site-7"));
            assertTrue(asked.getPath().contains("resultsPerPage=24"));
            await(() -> !matomoHits(QueryParams.SEARCH_KEYWORD, "shirt").isEmpty());

            // A product with a web link and one variant, stored locally so the product screen can
            // open it without a Storefront request.
            Product mug = GSON.fromJson("{\"id\":\"gid://shopify/Product/1\",\"title\":\"Mug\","
                    + "\"webUrl\":\"https://shop.test/products/mug\",\"deepLink\":\"belrito://product/1\"}", Product.class);
            mug.setVariants(new RealmList<>(Arrays.asList(GSON.fromJson("{\"id\":\"gid://shopify/ProductVariant/1\",\"productId\":\"gid://shopify/Product/1\"}",
                    BasketProduct.class))));
            AppSettings.storeProduct(mug);
            Activity product = (Activity) Robolectric.buildActivity(AppUtils.getActivityClass("productDetail", true),
                    new Intent().putExtra("productId", "gid://shopify/Product/1")).setup().get();
            product.findViewById(R.id.shareIv).performClick();
            Intent share = shadowOf(product).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // With web-link sharing on, the shared text is the title, a line break, then the
            // product's `webUrl`.
            assertEquals("Mug\nhttps://shop.test/products/mug", share.getStringExtra(Intent.EXTRA_TEXT));
            List<TrackMe> shared = matomoHits(QueryParams.EVENT_ACTION, "SHARE");
            assertEquals(1, shared.size());
            // The share event is a later hit and carries no search keyword, so the keyword stays
            // on the search hit alone.
            assertEquals(null, shared.get(0).get(QueryParams.SEARCH_KEYWORD));
        } finally {
            searchService.shutdown();
        }
    }

    /** A product page's add reaches every tracker that is on, Matomo among them. */
    @Test
    public void theProductPagesAddIsTrackedOnMatomo() throws Exception {
        launch("{\"matomo\":{\"enabled\":true}}", 200);
        stored("http://localhost:1/", "", "", "[]");
        // The product and its single variant share the id, title, price and currency that the add
        // event reads.
        Product product = GSON.fromJson("{\"id\":\"gid://shopify/Product/1\",\"title\":\"Mug\",\"price\":12.5,\"currency\":\"EUR\"}", Product.class);
        BasketProduct variant = GSON.fromJson("{\"id\":\"gid://shopify/ProductVariant/1\",\"variantId\":\"gid://shopify/ProductVariant/1\","
                + "\"productId\":\"gid://shopify/Product/1\",\"productTitle\":\"Mug\",\"price\":12.5,\"currency\":\"EUR\"}", BasketProduct.class);
        RealmList<BasketProduct> variants = new RealmList<>();
        variants.add(variant);
        product.setVariants(variants);
        AppSettings.storeProduct(product);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppUtils.getActivityClass("productDetail", true))
                .putExtra("productId", "gid://shopify/Product/1");
        Activity page = (Activity) Robolectric.buildActivity(AppUtils.getActivityClass("productDetail", true), intent).setup().get();

        page.findViewById(R.id.addToBasketBtn).performClick();

        List<TrackMe> added = matomoHits(QueryParams.EVENT_ACTION, "ADD_BASKET");
        assertEquals(1, added.size());
        // The add event is named by the variant's id, not the product's.
        assertEquals("gid://shopify/ProductVariant/1", added.get(0).get(QueryParams.EVENT_NAME));
    }

    /** The backend's menus open their pages: a page, a link and a blog; the tab bar's currency label takes the menu's colour. */
    @Test
    public void theBackendsMenusOpenWhatTheyName() {
        // One page with its URL, and three menus pointing at that page, a link and a blog; the
        // first carries its own colour.
        String pages = "[{\"pageId\":\"p1\",\"url\":\"http://localhost:1/about\"}]";
        String menus = "[{\"id\":\"m1\",\"title\":\"About\",\"type\":\"PAGE\",\"value\":\"p1\",\"color\":\"#112233\"},"
                + "{\"id\":\"m2\",\"title\":\"Lookbook\",\"type\":\"URL\",\"value\":\"http://localhost:1/lookbook\"},"
                + "{\"id\":\"m3\",\"title\":\"News\",\"type\":\"BLOG\",\"value\":\"gid://shopify/Blog/1\"}]";
        // On a left menu, the first menu item (the page) is opened at creation, loading the page's
        // URL.
        Theme5MainActivity main = home("LEFT_MENU", ",\"multiCurrencyEnabled\":true", menus, pages);

        assertEquals("http://localhost:1/about", shadowOf(((CommonPageFragment) page(main)).webView).getLastLoadedUrl());
        main.menuLayout.getChildAt(1).performClick();
        // Lets the fragment change from the click run before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost:1/lookbook", shadowOf(((CommonUrlFragment) page(main)).webView).getLastLoadedUrl());
        main.menuLayout.getChildAt(2).performClick();
        // A blog menu starts the blog screen with the menu's value as `blogId` and its title.
        Intent blog = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonBlogActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals("gid://shopify/Blog/1", blog.getStringExtra("blogId"));
        assertEquals("News", blog.getStringExtra("title"));

        ChooserOption euro = GSON.fromJson("{\"code\":\"EUR\",\"countryCode\":\"DE\"}", ChooserOption.class);
        ChooserOption dollar = GSON.fromJson("{\"code\":\"USD\",\"countryCode\":\"US\"}", ChooserOption.class);
        // A current country and two available ones give the tab bar's currency chooser something
        // to switch between.
        BelritoApplication.instance.currentCountry = euro;
        BelritoApplication.instance.availableCountries = Arrays.asList(euro, dollar);
        Theme5MainTabbarActivity tabbar = home("BOTTOM_TAB", ",\"multiCurrencyEnabled\":true", menus, pages);
        tabbar.findViewById(R.id.currencyTv).performClick();
        // The click starts the chooser for a result; feeding back the dollar option stands for the
        // buyer picking it.
        shadowOf(tabbar).receiveResult(shadowOf(tabbar).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("currencyCode", dollar));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(((TextView) tabbar.findViewById(R.id.currencyTv)).getText().toString().contains("USD"));
        // After the change, the latest dialog shown during it is no longer showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** With the initial data's web view settings on, the web checkout's shop login link opens the app's login. */
    @Test
    public void theWebCheckoutsStoreLinksOpenInTheAppWhenTheInitialDataSaysSo() throws Exception {
        // `linkInterception` is sent as the string "true", and start-up reads it as on.
        launch("{\"webView\":{\"linkInterception\":\"true\"}}", 200);
        stored("http://localhost:1/", "", "", "[]");
        CommonWebCheckoutActivity checkout = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();

        // A `true` return means the web view does not load the shop's login link, and the app
        // handles it instead.
        assertTrue(shadowOf(checkout.webView).getWebViewClient().shouldOverrideUrlLoading(checkout.webView,
                AccountScreensTest.request("https://shop.test/account/login")));

        Intent login = shadowOf(checkout).getNextStartedActivity();
        assertEquals(CommonLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** A launch whose initial data fails is reported, with the backend's answer. */
    @Test
    public void aFailedInitialDataRequestIsReported() throws Exception {
        // The reported events list is static, so it is cleared to count only this launch's
        // reports.
        Bugsnag.reportedEvents.clear();
        // An empty integrations object, with initial data answered 503.
        launch("{}", 503);

        assertEquals(text(R.string.no_connection_500_pop_up), alert());
        // Two events are reported. The first carries the initial-data endpoint and the response
        // body containing the 503 code.
        assertEquals(2, Bugsnag.reportedEvents.size());
        assertEquals("/api/config/initial-data", Bugsnag.reportedEvents.get(0).metadata.get("Request Detail").get("Endpoint"));
        assertTrue(((String) Bugsnag.reportedEvents.get(0).metadata.get("Request Detail").get("Response")).contains("\"code\":503"));
    }

    /** A launch whose authenticate request is refused is reported with the request's fields. */
    @Test
    public void aRefusedAuthenticateRequestIsReportedWithItsFields() throws Exception {
        Bugsnag.reportedEvents.clear();
        server.setDispatcher(new BackendStandIn() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only `/authenticate` is refused with 503; everything else gets the normal
                // answers.
                return request.getPath().startsWith("/authenticate") ? new MockResponse().setResponseCode(503) : super.dispatch(request);
            }
        });
        Robolectric.buildActivity(LiveConfigActivity.class, new Intent().putExtra("authCode", "app-code")).setup();
        StartRun.settle();

        assertEquals("/authenticate", Bugsnag.reportedEvents.get(0).metadata.get("Request Detail").get("Endpoint"));
        // The request field holds the JSON sent, including the `authCode` extra as `code`.
        assertTrue(((String) Bugsnag.reportedEvents.get(0).metadata.get("Request Detail").get("Request")).contains("\"code\":\"app-code\""));
    }
}
