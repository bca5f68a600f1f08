/*
 * Opens the search, filter, blog, policy and web screens with the extras the app passes, and
 * checks the requests they send and how they read search-service answers. setUp wipes Realm,
 * stores start-up settings, one article and one page, enables the searchspring integration and
 * saves FACETS as the stored search answer that the filters screen parses. Search-service URLs
 * come from system properties, so a test can send them to its own MockWebServer. tearDown clears
 * the properties, flags and preferences a test changed, and the one test that launches start-up
 * calls setUp again.
 */
package com.belrito.base.activity;

import static com.belrito.base.BackendScreenTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.StartupSettingsTest;
import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.callbacks.SearchResultPoster;
import app.checkout2.SearchRequests;
import app.filter.FilterGroup;
import app.model.Article;
import app.model.FeatureFlags;
import io.realm.Realm;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import search.SearchFilter;
import storefront.OrderData;

/** The search, filter, blog and web screens, opened as the app opens them, and the jobs they start. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {
    /**
     * Stored search answer with five facets: a brand list with Nike and Puma, a price range from 0
     * to 100, a colour palette, an empty rating list and a category hierarchy; results are empty,
     * so only the filters matter.
     */
    static final String FACETS = "{\"results\":[],\"facets\":["
            + "{\"field\":\"brand\",\"label\":\"Brand\",\"type\":\"value\",\"display\":\"list\",\"values\":"
            + "[{\"value\":\"Nike\",\"label\":\"Nike\",\"count\":3},{\"value\":\"Puma\",\"label\":\"Puma\",\"count\":2}]},"
            + "{\"field\":\"ss_price\",\"label\":\"Price\",\"type\":\"range\",\"display\":\"slider\",\"range\":[0,100]},"
            + "{\"field\":\"color\",\"label\":\"Colour\",\"display\":\"palette\",\"values\":[{\"value\":\"red\",\"label\":\"Red\"}]},"
            + "{\"field\":\"rating\",\"label\":\"Rating\",\"display\":\"list\",\"values\":[]},"
            + "{\"field\":\"category\",\"label\":\"Category\",\"display\":\"hierarchy\",\"values\":[{\"value\":\"Men\"}]}]}";

    @Before
    public void setUp() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Clears every stored object so products or articles from earlier tests can't appear.
        realm.deleteAll();
        realm.commitTransaction();
        // The settings fragment sets the privacy policy URL and 24 results per page; the last
        // argument holds page "p1", whose HTML the page fragment shows.
        StartupSettingsTest.stored("http://localhost:1/", ",\"privacyPolicyUrl\":\"https://shop.test/privacy\",\"resultsPerPage\":24", "", "[]",
                "[{\"pageId\":\"p1\",\"description\":\"<p>About us</p>\"}]");
        realm.beginTransaction();
        // Article "a1" is the one BlogArticleDetailActivity opens in the first test.
        realm.copyToRealmOrUpdate(new Gson().fromJson("{\"id\":\"a1\",\"title\":\"News\",\"author\":\"Ann\",\"content\":\"<p>Hi</p>\"}", Article.class));
        realm.commitTransaction();
        HashMap<String, String> searchSpring = new HashMap<>();
        searchSpring.put("enabled", "true");
        FeatureFlags.integrations.put("searchspring", searchSpring);
        // The filters screen reads its groups from this preference.
        BelritoApplication.instance.preferences.edit().putString("responseObject", FACETS).apply();
        // What the search service is asked goes to this machine, where nothing answers.
        System.setProperty("belrito.searchspring.url", "http://localhost:1");
        System.setProperty("belrito.searchspring.suggest.url", "http://localhost:1");
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so they are cleared to leave other tests' URLs alone.
        System.clearProperty("belrito.searchspring.url");
        System.clearProperty("belrito.searchspring.suggest.url");
        FeatureFlags.integrations.clear();
        BelritoApplication.instance.preferences.edit().clear().apply();
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(BelritoApplication.instance, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void eachScreenOpensAsTheAppOpensIt() {
        // Each row is a screen class and its extras as a flat name/value array for open().
        Object[][] screens = {
                {IntegrationSearchFilterActivity.class, new String[]{"categoryId", "c1"}},
                {CommonSearchFilterActivity.class, new String[]{}},
                {CommonFiltersActivity.class, new String[]{"categoryId", "c1", "query", "shirt"}},
                {CommonBlogActivity.class, new String[]{"blogId", "gid://shopify/Blog/1", "title", "News"}},
                {BlogArticleDetailActivity.class, new String[]{"articleId", "a1"}},
                {CommonShowcaseUrlActivity.class, new String[]{"url", "https://shop.test/a", "pendingTransation", "bottom"}},
                {CommonPolicyInfoActivity.class, new String[]{}},
        };
        for (Object[] screen : screens) {
            Activity activity = open((Class<? extends Activity>) screen[0], (String[]) screen[1]);
            // The class name is the failure message, so a screen that finishes on opening is
            // named.
            assertFalse(screen[0].toString(), activity.isFinishing());
        }
        // The policy screen loads the privacy URL stored in setUp.
        assertEquals("https://shop.test/privacy",
                shadowOf(open(CommonPolicyInfoActivity.class).webView).getLastLoadedUrl());
        assertEquals("https://shop.test/a",
                shadowOf(open(CommonShowcaseUrlActivity.class, "url", "https://shop.test/a").webView).getLastLoadedUrl());
    }

    @Test
    public void eachWebPageAndFilterPageOpens() {
        Fragment[] pages = {new CommonUrlFragment(), new CommonPageFragment(), new CommonFooterDetailFragment()};
        // One bundle serves all three fragments; the URL fragment reads "url" and the page
        // fragment "pageId".
        Bundle arguments = new Bundle();
        arguments.putString("url", "https://shop.test/u");
        arguments.putString("pageId", "p1");
        for (Fragment page : pages) {
            page.setArguments(arguments);
            // A fresh host per fragment, so each gets its own activity.
            BelritoBaseActivity host = open(BelritoBaseActivity.class);
            // commitNow runs the transaction at once, so the view exists for the next assertion.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            assertNotNull(page.getView());
        }
        assertEquals("https://shop.test/u", shadowOf(((CommonUrlFragment) pages[0]).webView).getLastLoadedUrl());
        // The URL page's bar opens the page in the browser.
        pages[0].getView().findViewById(R.id.browserButton).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(pages[0].getActivity()).getNextStartedActivity().getAction());
        // The page fragment loads page p1's HTML as data, not by URL.
        assertTrue(shadowOf(((CommonPageFragment) pages[1]).webView).getLastLoadDataWithBaseURL().data.contains("About us"));

        CommonFiltersActivity filters = open(CommonFiltersActivity.class);
        // A group displayed as "collection" is added by hand, since the stored answer has none.
        FilterGroup collections = new FilterGroup();
        collections.display = "collection";
        filters.filters.add(collections);
        // A Shopify filter passed as "allShopifyFilterList" to a second filters screen, whose
        // first group is the one built from it.
        OrderData.Filter colour = new OrderData.Filter();
        colour.defaults.put("id", "filter.v.option.color");
        colour.defaults.put("type", "LIST");
        ArrayList<Object> shopifyFilters = new ArrayList<>();
        shopifyFilters.add(colour);
        Intent intent = new Intent(BelritoApplication.instance, CommonFiltersActivity.class)
                .putExtra("allShopifyFilterList", shopifyFilters);
        CommonFiltersActivity shopify = Robolectric.buildActivity(CommonFiltersActivity.class, intent).setup().get();
        filters.filters.add(shopify.filters.get(0));
        for (FilterGroup group : filters.filters) {
            // The shopify field is set per group, so only the Shopify-built group opens through
            // that branch.
            filters.shopify = group == shopify.filters.get(0);
            filters.openFilter(group);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(group.title, filters.getSupportFragmentManager().findFragmentById(R.id.container).getView());
            // Back leaves each filter before the next one opens into the container.
            filters.onBackPressed();
        }
    }

    /**
     * The filters of the search service's last answer are listed with the current choice; a
     * filter's new choice replaces it and goes back to the list that opened the filters.
     */
    @Test
    public void filtersOfTheSearchServiceAreChosenAndReturned() throws Exception {
        Intent intent = new Intent(BelritoApplication.instance, CommonFiltersActivity.class);
        // Puma starts chosen, so the brand row shows it as the current choice.
        ArrayList<SearchFilter> selected = new ArrayList<>();
        SearchFilter puma = new SearchFilter();
        puma.name = "brand";
        puma.value = "Puma";
        selected.add(puma);
        intent.putExtra("selectedFilterList", selected);
        CommonFiltersActivity activity = Robolectric.buildActivity(CommonFiltersActivity.class, intent).setup().get();

        assertFalse(activity.filtersChanged);
        assertEquals("brand", activity.filtersJson.getJSONArray("facets").getJSONObject(0).optString("field"));
        // One group per facet of FACETS, five in all, with the price range second.
        assertEquals(5, activity.filters.size());
        assertEquals("range", activity.filters.get(1).display);
        RecyclerView list = activity.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View brand = list.getChildAt(0);
        // The brand row's second text line shows the current choice.
        assertEquals("Puma", ((TextView) brand.findViewById(android.R.id.text2)).getText().toString());

        HashMap<String, String> searchFilter = new HashMap<>();
        searchFilter.put("enabled", "true");
        // The searchFilter integration is on while the price filter opens and is removed again
        // before the brand filter opens.
        FeatureFlags.integrations.put("searchFilter", searchFilter);
        activity.openFilter(activity.filters.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        FilterRangeTypeFragment price = (FilterRangeTypeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The hint is the range's upper end, 100, shown with two decimals.
        assertEquals("100.00", price.maxPriceInput.getHint().toString());
        price.minPriceInput.setText("10");
        price.maxPriceInput.setText("50");
        price.applyButton.performClick();
        assertTrue(activity.filterApplied);
        // A range choice is stored as "min:max" of doubles, so 10 and 50 give "10.0:50.0".
        assertEquals("10.0:50.0", activity.selectedOf(activity.filters.get(1)).get(0).value);
        // Applying closes the filter fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));

        FeatureFlags.integrations.remove("searchFilter");
        activity.openFilter(activity.filters.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        FilterVendorTypeFragment brands = (FilterVendorTypeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        brands.recyclerView.measure(0, 0);
        brands.recyclerView.layout(0, 0, 1000, 2000);
        // The first brand row is Nike, in the facet's order.
        brands.recyclerView.getChildAt(0).performClick();
        brands.applyButton.performClick();
        assertTrue(activity.vendorChanged);
        // The screen's apply button returns the choices to its caller as the result.
        activity.findViewById(R.id.applyButton).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<SearchFilter> chosen = (ArrayList<SearchFilter>) result.getSerializableExtra("selectedFilterList");
        // Three choices come back, the last being Nike with type "value" from the facet.
        assertEquals(3, chosen.size());
        assertEquals("Nike", chosen.get(2).value);
        assertEquals("value", chosen.get(2).type);
    }

    /** Each search service's filters are read from its own answer: their parameter, kind and values. */
    @Test
    public void eachSearchServicesFiltersAreRead() {
        // Each row holds the service name, its answer and the expected summary of every group,
        // "key type display" followed by the first value and its count or, for groups without
        // values, "min-max"; e.g. bigcommerce's price option with values {min 5, max 80} reads as
        // "pf_p_price price range 5.0-80.0".
        String[][] services = {
                {"bigcommerce", "{\"filter\":{\"options\":[{\"filterOptionId\":\"pf_v_vendor\",\"label\":\"Vendor\","
                        + "\"filterType\":\"vendor\",\"values\":[{\"key\":\"Nike\",\"doc_count\":4}]},"
                        + "{\"filterOptionId\":\"pf_p_price\",\"filterType\":\"price\",\"values\":{\"min\":5,\"max\":80}}]}}",
                        "pf_v_vendor vendor vendor Nike 4|pf_p_price price range 5.0-80.0"},
                {"searchanise", "{\"facets\":[{\"attribute\":\"color\",\"title\":\"Colour\",\"type\":\"color\","
                        + "\"buckets\":[{\"value\":\"red\",\"title\":\"Red\",\"count\":2}]},"
                        + "{\"attribute\":\"price\",\"type\":\"slider\",\"min\":1,\"max\":9}]}",
                        "color color color red 2|price price range 1.0-9.0"},
        };
        for (String[] service : services) {
            // Only the service under check is enabled, so its own parser reads the answer.
            FeatureFlags.integrations.clear();
            HashMap<String, String> enabled = new HashMap<>();
            enabled.put("enabled", "true");
            FeatureFlags.integrations.put(service[0], enabled);
            BelritoApplication.instance.preferences.edit().putString("responseObject", service[1]).apply();
            StringBuilder read = new StringBuilder();
            // A fresh screen per service reads the answer just stored.
            for (FilterGroup group : open(CommonFiltersActivity.class).filters) {
                read.append(read.length() > 0 ? "|" : "").append(group.key).append(' ').append(group.type).append(' ')
                        .append(group.display).append(' ').append(group.values.isEmpty() ? group.min + "-" + group.max
                        : group.values.get(0).value + " " + group.values.get(0).count);
            }
            assertEquals(service[0], service[2], read.toString());
        }
    }

    /** Web video going full screen hides the toolbar and keeps the screen on; leaving undoes both. */
    @Test
    public void webVideoGoesFullScreenAndBack() {
        CommonShowcaseUrlActivity activity = open(CommonShowcaseUrlActivity.class, "url", "https://shop.test/v");
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        // A plain view and a no-op callback are enough for the client to enter full screen.
        chrome.onShowCustomView(new FrameLayout(activity), () -> { });
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());

        chrome.onHideCustomView();
        // Leaving clears the fullscreen flag and shows the toolbar again.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    /** The share button offers the shown page's address to other apps. */
    @Test
    public void theShownPageIsShared() {
        CommonShowcaseUrlActivity activity = open(CommonShowcaseUrlActivity.class, "url", "https://shop.test/lookbook");
        activity.findViewById(R.id.shareButton).performClick();
        // The share is wrapped in a chooser; its inner intent holds the address.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://shop.test/lookbook", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The search service's completions of the typed text show on the search screen; a tap searches for one. */
    @Test
    public void typingOpensTheCompletionsAndASubmittedTextShowsItsResults() throws Exception {
        MockWebServer server = new MockWebServer();
        // One answer is queued; searchRequest below skips any other requests this server gets to
        // reach the search itself.
        server.enqueue(new MockResponse().setBody("{\"results\":[{\"uid\":\"1\",\"name\":\"Shirt\",\"price\":\"9.50\"}]}"));
        server.start();
        // Sends only the search URL to this server.
        System.setProperty("belrito.searchspring.url", server.url("/").toString());
        try {
            IntegrationSearchFilterActivity activity = open(IntegrationSearchFilterActivity.class);

            // Typing without submitting shows the completions panel.
            activity.searchView.setQuery("shi", false);
            assertEquals(View.VISIBLE, activity.suggestionLayout.getVisibility());

            // Submitting sets the keyword, hides the panel and loads results into the fragment
            // tagged "SEARCH".
            activity.searchView.setQuery("shirt", true);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("shirt", activity.keyword);
            assertEquals(View.GONE, activity.suggestionLayout.getVisibility());
            com.belrito.base.fragment.BaseListFragment list = (com.belrito.base.fragment.BaseListFragment) activity.getSupportFragmentManager().findFragmentByTag("SEARCH");
            assertTrue(searchRequest(server).getPath().contains("q=shirt"));
            await(() -> list.adapter.getItemCount() > 0);
            assertEquals(1, list.adapter.getItemCount());
        } finally {
            // Shut down in finally so the server stops even when an assertion fails.
            server.shutdown();
        }
    }

    /** A submitted text with a space and an '&' reaches the search service whole. */
    @Test
    public void aSubmittedTextReachesTheSearchServiceWhole() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        System.setProperty("belrito.searchspring.url", server.url("/").toString());
        try {
            open(IntegrationSearchFilterActivity.class).searchView.setQuery("shirt & tie", true);
            shadowOf(Looper.getMainLooper()).idle();
            // queryParameter decodes the value, so getting "shirt & tie" back shows the space and
            // '&' were encoded and didn't split the parameter.
            assertEquals("shirt & tie", searchRequest(server).getRequestUrl().queryParameter("q"));
        } finally {
            server.shutdown();
        }
    }

    /** A filter value with a space and an '&' reaches the search server as one parameter. */
    @Test
    public void aFilterValueReachesTheSearchServerWhole() {
        FeatureFlags.integrations.clear();
        // Only searchanise is on, so buildSearchUrl builds that service's URL, with a filter as a
        // restrictBy[name] parameter.
        FeatureFlags.integrations.put("searchanise", Collections.singletonMap("enabled", "true"));
        SearchFilter colour = new SearchFilter();
        colour.name = "color";
        colour.value = "Black & White";
        colour.type = "value";
        String url = SearchRequests.buildSearchUrl("shirt", null, new ArrayList<>(Collections.singletonList(colour)), 1, null);
        assertEquals("Black & White", HttpUrl.get(url).queryParameter("restrictBy[color]"));
    }

    /** The first request to the search service's search, past its completion requests. */
    private static RecordedRequest searchRequest(MockWebServer server) throws InterruptedException {
        RecordedRequest search;
        do {
            // Each wait lasts up to 5 seconds; a timeout gives null, which ends the loop and is
            // returned.
            search = server.takeRequest(5, TimeUnit.SECONDS);
        } while (search != null && !search.getPath().contains("/api/search/"));
        return search;
    }

    /** A search service's result, which is not stored, is loaded from the Storefront and its page opens. */
    @Test
    public void aSearchServicesResultOpensItsProductPage() throws Exception {
        // Its own backend answers the start-up launch below.
        StartupSettingsTest startup = new StartupSettingsTest();
        startup.startBackend();
        MockWebServer server = new MockWebServer();
        // Answers by content rather than queue order, since completions, the search and the
        // product lookup may arrive in any number: search paths get one Shirt result, bodies with
        // "node(" get the product, anything else 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/api/search/")) {
                    return new MockResponse().setBody("{\"results\":[{\"uid\":\"1\",\"name\":\"Shirt\",\"price\":\"9.50\"}]}");
                }
                // The body is cloned so reading it leaves the recorded request's body intact.
                return !request.getBody().clone().readUtf8().contains("node(") ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody("{\"data\":{\"node\":{\"__typename\":\"Product\",\"id\":\"gid://shopify/Product/1\","
                        + "\"title\":\"Shirt\",\"variants\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/ProductVariant/1\",\"title\":\"S\"}}]}}}}");
            }
        });
        server.start();
        System.setProperty("belrito.searchspring.url", server.url("/").toString());
        try {
            // The start-up config turns searchspring on.
            startup.launch("{\"searchspring\":{\"enabled\":true}}", 200);
            // Stored settings point the shop host at this server, which answers the "node("
            // lookup.
            StartupSettingsTest.stored(server.url("/").toString(), "", "", "[]");
            IntegrationSearchFilterActivity activity = open(IntegrationSearchFilterActivity.class);
            activity.searchView.setQuery("shirt", true);
            shadowOf(Looper.getMainLooper()).idle();
            com.belrito.base.fragment.BaseListFragment list = (com.belrito.base.fragment.BaseListFragment) activity.getSupportFragmentManager().findFragmentByTag("SEARCH");
            await(() -> list.adapter.getItemCount() > 0);
            list.recyclerView.measure(0, 0);
            list.recyclerView.layout(0, 0, 1000, 2000);

            // The result isn't stored, so tapping it looks the product up before the page opens.
            list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals("gid://shopify/Product/1", page.getStringExtra("productId"));
            // The class getActivityClass returns for "productDetail" opens with that intent
            // without finishing.
            assertFalse(((Activity) Robolectric.buildActivity(app.dialog.AppUtils.getActivityClass("productDetail", true), page)
                    .setup().get()).isFinishing());
        } finally {
            server.shutdown();
            startup.stopBackend();
            setUp(); // the store as this class's other tests leave it, not start-up's config
        }
    }

    /** Without a search service the Storefront's search answers, and the next page starts at its cursor. */
    @Test
    public void withoutASearchServiceTheShopsSearchAnswers() throws Exception {
        // With no integration enabled, the Storefront's GraphQL search answers.
        FeatureFlags.integrations.clear();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"data\":{\"search\":{\"totalCount\":3,\"productFilters\":[],"
                + "\"pageInfo\":{\"hasNextPage\":false},\"edges\":[{\"cursor\":\"c1\",\"node\":{\"__typename\":\"Product\","
                + "\"id\":\"gid://shopify/Product/1\",\"title\":\"Shirt\",\"variants\":{\"edges\":[{\"node\":"
                + "{\"id\":\"gid://shopify/ProductVariant/1\",\"title\":\"S\"}}]}}}]}}}"));
        server.start();
        try {
            BelritoApplication.instance.storefrontUrl = server.url("/").toString();
            IntegrationSearchFilterActivity activity = open(IntegrationSearchFilterActivity.class);
            activity.searchView.setQuery("shirt", true);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            com.belrito.base.fragment.BaseListFragment list = (com.belrito.base.fragment.BaseListFragment) activity.getSupportFragmentManager().findFragmentByTag("SEARCH");
            assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("shirt"));
            await(() -> list.adapter.getItemCount() > 0);
            assertEquals(1, list.adapter.getItemCount());
            // totalSearchCount takes the answer's totalCount 3, though only one product came back.
            assertEquals(3, activity.totalSearchCount);

            // Asks for page 1 with a no-op callback; the request it sends carries "c1", the cursor
            // of the last edge received.
            activity.onResult(1, "shirt", null, (app.dialog.ResultCallback) (items, cursor, count, more, filters, total) -> { });
            assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("c1"));
        } finally {
            server.shutdown();
        }
    }

    /** A text the search is opened for, and a code scanned from its bar, are searched for. */
    @Test
    public void aGivenTextOrAScannedCodeIsSearchedFor() {
        // The "query" extra is searched for on opening.
        IntegrationSearchFilterActivity activity = open(IntegrationSearchFilterActivity.class, "query", "shirt");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("shirt", activity.keyword);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SEARCH"));

        // A ZXing scan result arriving under its request code becomes the keyword.
        activity.onActivityResult(com.google.zxing.integration.android.IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "4006381333931"));
        assertEquals("4006381333931", activity.keyword);
    }

    @Test
    public void theSearchBarOpensTheFiltersResetsThemAndLeaves() {
        IntegrationSearchFilterActivity activity = open(IntegrationSearchFilterActivity.class, "categoryId", "gid://shopify/Collection/7");
        String category = activity.categoryId;

        activity.findViewById(R.id.filterButton).performClick();
        Intent filters = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonFiltersActivity.class.getName(), filters.getComponent().getClassName());
        // The filters get the screen's category id converted by convertCategoryId.
        assertEquals(app.dialog.AppUtils.convertCategoryId(category), filters.getStringExtra("categoryId"));

        // With the field cleared, reset restores the id the screen was opened with.
        activity.categoryId = null;
        activity.filterSummaryText.setText("Red");
        activity.findViewById(R.id.resetButton).performClick();
        assertEquals("gid://shopify/Collection/7", activity.categoryId);
        assertEquals("", activity.filterSummaryText.getText().toString());

        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void completionsOfTheTypedTextShow() throws Exception {
        IntegrationSearchFilterActivity activity = open(IntegrationSearchFilterActivity.class);
        JSONObject answer = new JSONObject("{\"suggested\":{\"text\":\"shirt\"},\"alternatives\":[{\"text\":\"shorts\"},{\"text\":\"shirt\"}]}");
        // Runs the poster directly with a completion answer holding two alternatives, which fill
        // the list.
        new SearchResultPoster(true, new Object[]{answer}).run();
        assertEquals(2, activity.suggestionAdapter.getItemCount());
        RecyclerView list = activity.findViewById(R.id.suggestionRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The second row is "shorts", in the answer's order.
        assertEquals("shorts", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        // Tapping a completion puts its text into the search box.
        assertEquals("shorts", activity.searchView.getQuery().toString());

        // An answer without alternatives empties the list.
        new SearchResultPoster(true, new Object[]{new JSONObject("{}")}).run();
        assertEquals(0, activity.suggestionAdapter.getItemCount());
    }

    /** A blog's page of articles from the Storefront is saved and listed, with where the next page starts. */
    @Test
    public void blogArticlesAreLoadedAndListed() throws Exception {
        MockWebServer server = new MockWebServer();
        // Two articles and hasNextPage true; only the second has an online store URL.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"node\":{\"__typename\":\"Blog\",\"id\":\"gid://shopify/Blog/1\","
                + "\"articles\":{\"pageInfo\":{\"hasNextPage\":true},\"edges\":["
                + "{\"cursor\":\"c1\",\"node\":{\"id\":\"gid://shopify/Article/1\",\"title\":\"Spring\",\"authorV2\":{\"name\":\"Ann\"},\"tags\":[\"new\"]}},"
                + "{\"cursor\":\"c2\",\"node\":{\"id\":\"gid://shopify/Article/2\",\"title\":\"Summer\",\"onlineStoreUrl\":\"https://shop.test/blogs/news/summer\"}}]}}}}"));
        server.start();
        try {
            BelritoApplication.instance.storefrontUrl = server.url("/").toString();
            CommonBlogActivity activity = open(CommonBlogActivity.class, "blogId", "gid://shopify/Blog/1");
            // The GraphQL query asks for the blog by id, its quotes escaped inside the JSON body.
            assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("node(id:\\\"gid://shopify/Blog/1\\\")"));
            await(() -> activity.adapter.getItemCount() > 0);
            assertEquals(2, activity.adapter.getItemCount());
            assertEquals("Summer", activity.adapter.posts.get(1).name);
            // The next page starts after the last edge's cursor "c2", and hasMore follows
            // hasNextPage.
            assertEquals("c2", activity.endCursor);
            assertTrue(activity.hasMore);
            assertEquals(View.GONE, activity.loadingView.getVisibility());
            // Loading again sends that cursor as the after argument.
            activity.loadArticles();
            assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("after:\\\"c2\\\""));

            // The detail screen loads the second article's online store URL.
            activity.openArticle(activity.adapter.posts.get(1));
            BlogArticleDetailActivity article = Robolectric.buildActivity(BlogArticleDetailActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            assertEquals("https://shop.test/blogs/news/summer", shadowOf(article.webView).getLastLoadedUrl());
        } finally {
            server.shutdown();
        }
    }
}
