/*
 * Robolectric tests that drive the catalogue screens against two local MockWebServer instances:
 * `search` answers the search service's list requests and `shop` answers Storefront lookups.
 * `setUp` stores start-up settings, turns the search integration on and points its URL at
 * `search`; `tearDown` shuts both servers down and clears the flags, properties and preferences,
 * since these are static or app-wide and would otherwise carry into the next test. Each test
 * queues its answers before opening a screen, because a MockWebServer hands them out in the order
 * requests arrive. `page`, `link` and `titles` build answer bodies, fake link clicks and read a
 * list's rows.
 */
package com.belrito.theme5;

import static com.belrito.base.BackendScreenTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.CheckoutScreensTest;
import com.belrito.base.StartupSettingsTest;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.checkout2.AppStartup;
import app.dialog.AppSettings;
import app.model.AppConfig;
import app.model.FeatureFlags;
import app.model.Page;
import app.model.Product;
import app.model.TranslationEntry;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import search.SearchFilter;

/** The catalogue's lists as a buyer uses them: a collection's filters, the recently viewed page, a search service's sorts. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest {
    /**
     * Started in `setUp`; each test enqueues one answer per expected request, the first load
     * before any reload.
     */
    final MockWebServer search = new MockWebServer();
    /**
     * Shut down in `tearDown` like `search`; only the tests that call `storeWithTheShopsLamps`
     * give it answers.
     */
    final MockWebServer shop = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Stores the default start-up settings with 24 results per page; the filter test stores
        // them again with filters enabled.
        HomeScreensTest.storeAsStartupLeavesIt(",\"resultsPerPage\":24", "", "");
        HashMap<String, String> searchSpring = new HashMap<>();
        searchSpring.put("enabled", "true");
        // The integration counts as on through this map's "enabled" entry, so list and search
        // screens ask the search service rather than the Storefront alone.
        FeatureFlags.integrations.put("searchspring", searchSpring);
        search.start();
        // Every list request the search service makes goes to this server's root, so `takeRequest`
        // sees its path and query.
        System.setProperty("belrito.searchspring.url", search.url("/").toString());
        // Suggestions use a different address from `search`, so only list requests reach its queue
        // of answers.
        System.setProperty("belrito.searchspring.suggest.url", "http://localhost:1");
    }

    @After
    public void tearDown() throws Exception {
        search.shutdown();
        shop.shutdown();
        FeatureFlags.integrations.clear();
        System.clearProperty("belrito.searchspring.url");
        System.clearProperty("belrito.searchspring.suggest.url");
        // Clearing preferences keeps what one test saved, such as the recently viewed products,
        // from showing up in the next.
        BelritoApplication.instance.preferences.edit().clear().commit();
    }

    /**
     * Builds one search-service answer listing the given names in order, with a single page and
     * exactly two sort options. Each uid is the name's length as text, so `page("Mug", "Towel")`
     * gives uids "3" and "5"; names of equal length would share a uid. Best Match is always option
     * 0 and Price High (`ss_price` desc) option 1, which is why the sort tests click child 1 and
     * expect `sort.ss_price=desc`.
     */
    static String page(String... names) {
        StringBuilder results = new StringBuilder();
        for (String name : names) {
            results.append(results.length() > 0 ? "," : "").append("{\"uid\":\"").append(name.length()).append("\",\"name\":\"").append(name).append("\"}");
        }
        return "{\"facets\":[],\"results\":[" + results + "],\"pagination\":{\"totalResults\":" + names.length + ",\"totalPages\":1},"
                + "\"sorting\":{\"options\":[{\"field\":\"relevance\",\"direction\":\"desc\",\"label\":\"Best Match\"},"
                + "{\"field\":\"ss_price\",\"direction\":\"desc\",\"label\":\"Price High\"}]}}";
    }

    /** Start-up keeps a Storefront whose shop has the collection "lamps" and the product "brass-lamp". */
    void storeWithTheShopsLamps() {
        // Requests whose body has "collection(handle:" get collection 7, and those with
        // "product(handle:" get product 42 with one variant; this is how the handles "lamps" and
        // "brass-lamp" resolve to ids.
        CheckoutScreensTest.answer(shop, "collection(handle:", "{\"data\":{\"collection\":{\"id\":\"gid://shopify/Collection/7\","
                + "\"title\":\"Lamps\",\"handle\":\"lamps\"}}}", "product(handle:", "{\"data\":{\"product\":{\"id\":\"gid://shopify/Product/42\","
                + "\"title\":\"Brass Lamp\",\"handle\":\"brass-lamp\",\"variants\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/ProductVariant/2\"}}]}}}}");
        // The stored settings point the Storefront at `shop`, so the handle lookups above are
        // asked of it.
        StartupSettingsTest.stored(shop.url("/").toString(), "", ",\"menuType\":\"LEFT_MENU\"", "[{\"id\":\"m1\",\"title\":\"Home\",\"type\":\"SHOWCASE\"}]");
        // Product 41 is the page the description test opens; its description is HTML for the
        // description screen.
        AppSettings.setList(Arrays.asList(HomeScreensTest.GSON.fromJson("{\"id\":\"gid://shopify/Product/41\",\"title\":\"Mug\",\"description\":\"<p>Mug</p>\"}", Product.class)));
    }

    /**
     * A dynamic proxy implementing `WebResourceRequest` where only `getUrl` answers, with the
     * parsed URL. Every other method returns null, so a caller that reads a boolean method such as
     * `isForMainFrame` would get a NullPointerException when the proxy unboxes it; only `getUrl`
     * may be used.
     */
    static WebResourceRequest link(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (request, method, args) -> "getUrl".equals(method.getName()) ? Uri.parse(url) : null);
    }

    /**
     * Joins the titles of the rows the adapter holds with "; ", in row order, and gives "" for an
     * empty list. It casts the fragment's adapter to `Theme5ItemListAdapter`, so it fails for a
     * list that uses another adapter.
     */
    static String titles(Theme5CategoryFragment list) {
        StringBuilder titles = new StringBuilder();
        for (Product product : ((Theme5ItemListAdapter) list.adapter).items) {
            titles.append(titles.length() > 0 ? "; " : "").append(product.getTitle());
        }
        return titles.toString();
    }

    /**
     * The collection's first page shows the list and its filter control (the theme has filters on),
     * which opens the filters; their answer loads the list anew with the chosen filter.
     */
    @Test
    public void theFilterControlOpensTheFiltersAndTheirChoiceReloadsTheList() throws Exception {
        // Stores the settings again, now with filters on, so that the filter control is shown.
        HomeScreensTest.storeAsStartupLeavesIt(",\"resultsPerPage\":24", ",\"filterEnabled\":true", "");
        AppSettings.setList(Arrays.asList(HomeScreensTest.GSON.fromJson(
                "{\"categoryID\":\"gid://shopify/Collection/7\",\"name\":\"Bath\",\"path\":\"bath\"}", TranslationEntry.class)));
        // The first answer is for the opening load and the second is for the reload after the
        // filter is chosen.
        search.enqueue(new MockResponse().setBody(page("Mug", "Towel")));
        search.enqueue(new MockResponse().setBody(page("Towel")));
        CommonCategoryActivity screen = HomeScreensTest.open(new Intent(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class)
                .putExtra("categoryId", "gid://shopify/Collection/7"));
        Theme5CategoryFragment list = (Theme5CategoryFragment) HomeScreensTest.page(screen);
        await(() -> titles(list).equals("Mug; Towel"));
        // Checks that the recycler shows the fragment's own adapter, the one `titles` reads.
        assertEquals(list.adapter, list.recyclerView.getAdapter());
        assertTrue(list.filterTextView.isShown());

        list.filterTextView.performClick();
        // The click must have started the filters screen for a result; that recorded intent is
        // what `receiveResult` answers.
        ShadowActivity.IntentForResult filters = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CommonFiltersActivity.class.getName(), filters.intent.getComponent().getClassName());
        SearchFilter towels = new SearchFilter();
        towels.name = "type";
        towels.value = "Towel";
        // Hands back a single filter, type = Towel, under the extra the list reads its chosen
        // filters from.
        shadowOf(screen).receiveResult(filters.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectedFilterList", new ArrayList<>(Arrays.asList(towels))));

        // The first request is the opening load and is dropped; the second is the reload.
        search.takeRequest(5, TimeUnit.SECONDS);
        String reload = search.takeRequest(5, TimeUnit.SECONDS).getPath();
        // A chosen filter restarts from page 0 rather than continuing from the current page.
        assertTrue(reload, reload.contains("filter.type=Towel") && reload.contains("page=0"));
        await(() -> titles(list).equals("Towel"));
    }

    /**
     * With a search service on, a collection's sort bar offers the service's sorts, which its first
     * answer brings (that page is asked with no Storefront sort); one chosen is asked of the
     * service, and its first page replaces the rows.
     */
    @Test
    public void aCollectionsSortBarOffersTheSearchServicesSortsAndASortReplacesTheRows() throws Exception {
        AppSettings.setList(Arrays.asList(HomeScreensTest.GSON.fromJson(
                "{\"categoryID\":\"gid://shopify/Collection/7\",\"name\":\"Bath\",\"path\":\"bath\"}", TranslationEntry.class)));
        search.enqueue(new MockResponse().setBody(page("Mug", "Towel")));
        search.enqueue(new MockResponse().setBody(page("Towel", "Mug")));
        CommonCategoryActivity screen = HomeScreensTest.open(new Intent(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class)
                .putExtra("categoryId", "gid://shopify/Collection/7"));
        Theme5CategoryFragment list = (Theme5CategoryFragment) HomeScreensTest.page(screen);
        await(() -> titles(list).equals("Mug; Towel"));
        assertTrue(list.getSortTextView().isShown());

        list.getSortTextView().performClick();
        RecyclerView sorts = list.getView().findViewById(R.id.sortRv);
        // Lays the recycler out so it has child views to click; before layout `getChildAt` returns
        // null.
        HomeScreensTest.layout(sorts);
        // The first sort's key is "Best Match", the label from the service's answer, which shows
        // the sorts came from the service.
        assertEquals("Best Match", ((CommonSortListAdapter) list.sortAdapter).sortList.get(0).key);
        sorts.getChildAt(1).performClick();

        // The opening load carries no `sort.` parameter, so the service uses its default order.
        String first = search.takeRequest(5, TimeUnit.SECONDS).getPath();
        assertFalse(first, first.contains("sort."));
        String sorted = search.takeRequest(5, TimeUnit.SECONDS).getPath();
        assertTrue(sorted, sorted.contains("sort.ss_price=desc") && sorted.contains("page=0"));
        await(() -> titles(list).equals("Towel; Mug"));
    }

    /** Each product page opened is kept; the recently viewed page lists them, the newest first. */
    @Test
    public void productPagesOpenedAreListedOnTheRecentlyViewedPageNewestFirst() throws Exception {
        // Adds a menu entry of type RECENTLY_VIEWED to the stored menu.
        HomeScreensTest.storeAsStartupLeavesIt(",\"resultsPerPage\":24", "", ",{\"id\":\"m5\",\"title\":\"Seen\",\"type\":\"RECENTLY_VIEWED\"}");
        AppSettings.setList(Arrays.asList(
                HomeScreensTest.GSON.fromJson("{\"id\":\"gid://shopify/Product/41\",\"title\":\"Mug\",\"variants\":[],\"options\":[]}", Product.class),
                HomeScreensTest.GSON.fromJson("{\"id\":\"gid://shopify/Product/42\",\"title\":\"Plate\",\"variants\":[],\"options\":[]}", Product.class)));
        // Opens product 41 and then product 42, so 42 is the newest one viewed.
        for (String id : new String[]{"gid://shopify/Product/41", "gid://shopify/Product/42"}) {
            Robolectric.buildActivity(Theme5ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    Theme5ProductDetailActivity.class).putExtra("productId", id)).setup();
        }
        Theme5MainActivity main = HomeScreensTest.open(HomeScreensTest.homeIntent("LEFT_MENU"));

        // Idling the main looper after the click lets the page swap finish before the page is
        // read.
        main.menuLayout.getChildAt(4).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // "Plate; Mug": product 42, opened last, is listed first.
        assertEquals("Plate; Mug", titles((Theme5CategoryFragment) HomeScreensTest.page(main)));
    }

    /**
     * With a search service on, the search's sort button, shown once the service has answered,
     * offers the service's sorts; one chosen is asked of the service, and its first page replaces
     * the rows.
     */
    @Test
    public void theSearchServicesSortsAreOfferedAndASortReplacesTheRows() throws Exception {
        // Two answers, for the search itself and then for the sorted search, with their rows in
        // opposite orders.
        search.enqueue(new MockResponse().setBody(page("Iron Lantern", "Paper Lantern")));
        search.enqueue(new MockResponse().setBody(page("Paper Lantern", "Iron Lantern")));
        CommonSearchFilterActivity screen = Robolectric.buildActivity(CommonSearchFilterActivity.class).setup().get();
        // Passing true submits the query, which starts the search request.
        screen.searchView.setQuery("lantern", true);
        // The fragment tagged "SEARCH" is only added once the search is under way, so the test
        // waits for it before casting.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("SEARCH") != null);
        Theme5CategoryFragment list = (Theme5CategoryFragment) screen.getSupportFragmentManager().findFragmentByTag("SEARCH");
        await(() -> titles(list).equals("Iron Lantern; Paper Lantern"));
        // The sort button is shown only after the service has answered.
        assertTrue(screen.findViewById(R.id.sortButton).isShown());

        screen.findViewById(R.id.sortButton).performClick();
        RecyclerView sorts = list.getView().findViewById(R.id.sortRv);
        HomeScreensTest.layout(sorts);
        assertEquals("Best Match", ((CommonSortListAdapter) list.sortAdapter).sortList.get(0).key);
        sorts.getChildAt(1).performClick();

        // Drops the search request so that the next one taken is the sorted request.
        search.takeRequest(5, TimeUnit.SECONDS);
        String sorted = search.takeRequest(5, TimeUnit.SECONDS).getPath();
        assertTrue(sorted, sorted.contains("sort.ss_price=desc") && sorted.contains("page=0"));
        await(() -> titles(list).equals("Paper Lantern; Iron Lantern"));
    }

    /** With Weglot's translation on, the collections, a product page and a shop page show Weglot's texts. */
    @Test
    public void contentIsShownTranslatedWhenTranslationIsOn() throws Exception {
        MockWebServer weglot = new MockWebServer();
        // Three answers, taken in the order the screens ask: the two collection names, the product
        // title, then the page name and description.
        weglot.enqueue(new MockResponse().setBody("{\"to_words\":[\"Cuisine\",\"Jardin\"]}"));
        weglot.enqueue(new MockResponse().setBody("{\"to_words\":[\"Tasse\"]}"));
        weglot.enqueue(new MockResponse().setBody("{\"to_words\":[\"Qui sommes-nous\",\"<p>Nous</p>\"]}"));
        weglot.start();
        // Translation requests go to this server, and the property is cleared in `finally` because
        // `tearDown` does not clear it.
        System.setProperty("belrito.weglot.url", weglot.url("/").toString());
        HashMap<String, String> settings = new HashMap<>();
        settings.put("enabled", "true");
        settings.put("apiKey", "k1");
        // The key "k1" must appear as `api_key` on the translate request's path.
        FeatureFlags.integrations.put("weglot", settings);
        // The app config turns automatic translation on from en to fr; the product and page in the
        // list are what the product and page screens show.
        AppSettings.setList(Arrays.asList(HomeScreensTest.GSON.fromJson("{\"appId\":\"app-1\",\"autoTranslateEnabled\":true,"
                        + "\"languageFrom\":\"en\",\"languageTo\":\"fr\"}", AppConfig.class),
                HomeScreensTest.GSON.fromJson("{\"id\":\"gid://shopify/Product/41\",\"title\":\"Mug\",\"variants\":[],\"options\":[]}", Product.class),
                HomeScreensTest.GSON.fromJson("{\"pageId\":\"p1\",\"name\":\"About\",\"description\":\"<p>Us</p>\"}", Page.class)));
        // `finally` shuts this server down and clears its property even when an assertion fails.
        try {
            Theme5MainActivity main = HomeScreensTest.open(HomeScreensTest.homeIntent("LEFT_MENU"));
            // Opening the collections page sends the first translate request; idling the looper
            // runs the page swap.
            main.menuLayout.getChildAt(1).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            AllCollectionType1Fragment collections = (AllCollectionType1Fragment) HomeScreensTest.page(main);
            await(() -> "Cuisine".equals(collections.collections.get(0).getName()));
            // Checks that the first request took the collections' answer, so the later answers go
            // to the product and the page.
            assertEquals("/translate?api_key=k1", weglot.takeRequest(5, TimeUnit.SECONDS).getPath());

            Theme5ProductDetailActivity product = Robolectric.buildActivity(Theme5ProductDetailActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), Theme5ProductDetailActivity.class).putExtra("productId", "gid://shopify/Product/41")).setup().get();
            await(() -> product.titleView.getText().toString().equals("Tasse"));

            CommonPageFragment page = new CommonPageFragment();
            Bundle arguments = new Bundle();
            arguments.putString("pageId", "p1");
            page.setArguments(arguments);
            // `commitNow` attaches the page at once, so its web view exists when the test polls
            // it.
            main.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
            await(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
            // The HTML loaded into the web view is the translated description, not the stored
            // "<p>Us</p>".
            assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("<p>Nous</p>"));
        } finally {
            System.clearProperty("belrito.weglot.url");
            weglot.shutdown();
        }
    }

    /** The product page's description screen opens the shop's collection and product links in the app, once the Storefront has them. */
    @Test
    public void aDescriptionsCollectionAndProductLinksOpenTheirScreens() throws Exception {
        // The handle lookups below need the shop's answers and the stored Storefront URL.
        storeWithTheShopsLamps();
        Theme5ProductDetailActivity page = HomeScreensTest.open(new Intent(RuntimeEnvironment.getApplication(), Theme5ProductDetailActivity.class)
                .putExtra("productId", "gid://shopify/Product/41"));
        // Clicking the description starts the description screen; its recorded intent opens that
        // screen.
        page.findViewById(R.id.descriptionTv).performClick();
        DetailTabDescriptionActivity description = HomeScreensTest.open(shadowOf(page).getNextStartedActivity());
        WebViewClient client = shadowOf(description.webView).getWebViewClient();

        // Returning true means the app handles the link rather than loading it in the web view.
        assertTrue(client.shouldOverrideUrlLoading(description.webView, link("https://shop.test/collections/lamps")));
        // The screen starts only after the handle lookup at `shop` returns, so the test waits for
        // it.
        await(() -> shadowOf(description).peekNextStartedActivity() != null);
        // /collections/lamps gives the handle "lamps", which `shop` answers with collection 7,
        // passed on as the "categoryId" extra.
        assertEquals("gid://shopify/Collection/7", shadowOf(description).getNextStartedActivity().getStringExtra("categoryId"));
        // Likewise /products/brass-lamp resolves through `shop` to product 42.
        assertTrue(client.shouldOverrideUrlLoading(description.webView, link("https://shop.test/products/brass-lamp")));
        await(() -> shadowOf(description).peekNextStartedActivity() != null);
        assertEquals("gid://shopify/Product/42", shadowOf(description).getNextStartedActivity().getStringExtra("productId"));
    }

    /** A launch for the shop's product URL (a link that opened the app) goes on to the home, which opens the product's page. */
    @Test
    public void aLaunchUrlOfAProductOpensItsPage() throws Exception {
        storeWithTheShopsLamps();
        BelritoBaseActivity splash = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        // Starts up with the product URL as the launch link; `openMainScreen` starts the home
        // screen from the splash activity.
        new AppStartup(splash, "app-code", null, null, null, null, null, false, "https://shop.test/products/brass-lamp", null).openMainScreen();
        // The home screen is built from the intent the splash recorded, so it receives the launch
        // link.
        Theme5MainActivity home = HomeScreensTest.open(shadowOf(splash).getNextStartedActivity());

        // The home screen opens the product only after looking up "brass-lamp" at `shop`.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals("gid://shopify/Product/42", product.getStringExtra("productId"));
        // The product is opened in the theme's product page with the resolved id.
        assertEquals(Theme5ProductDetailActivity.class.getName(), product.getComponent().getClassName());
    }
}
