/*
 * Robolectric tests that open theme-5 list screens against local MockWebServer instances and check
 * what the list shows and which requests it sends. Each network test first empties Realm, stores
 * start-up settings through StartupSettingsTest.stored, points
 * BelritoApplication.instance.storefrontUrl at a server, opens an activity, then alternates short
 * sleeps with main-looper idling until the adapter fills. The search-service switch lives in the
 * static FeatureFlags.integrations map and a system property. Both outlive a single test, so
 * tearDown clears them after each one. The last test only checks that the currency chooser's back
 * button finishes its screen.
 */
package com.belrito.theme5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.NoCache;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.StartupSettingsTest;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.checkout2.SearchRequests;
import app.model.FeatureFlags;
import app.model.Product;
import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import tasks.CollectionSortTask;

/** The category list served by a search service, and the currency chooser's back button. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {
    /**
     * Runs after every test, including failing ones, so a search-service flag or URL left by one
     * test cannot send a later test's list requests to a server that has shut down.
     */
    @After
    public void tearDown() {
        FeatureFlags.integrations.clear();
        System.clearProperty("belrito.searchspring.url");
    }

    /** A collection not stored is fetched first; then its first page comes from the search service into the list. */
    @Test
    public void aCategoryNotStoredLoadsItsFirstPageFromTheSearchService() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        // The config fragment starts with a comma because stored appends it inside a larger JSON
        // object; here it asks for 24 results per page.
        StartupSettingsTest.stored("http://localhost:1/", ",\"resultsPerPage\":24", "", "[]");
        HashMap<String, String> searchSpring = new HashMap<>();
        searchSpring.put("enabled", "true");
        FeatureFlags.integrations.put("searchspring", searchSpring);
        MockWebServer shop = new MockWebServer();
        MockWebServer search = new MockWebServer();
        // Two identical node answers are queued, so up to two lookups of collection 7 are answered
        // in order; a third request would find the queue empty.
        for (int i = 0; i < 2; i++) {
            shop.enqueue(new MockResponse().setBody("{\"data\":{\"node\":{\"__typename\":\"Collection\","
                    + "\"id\":\"gid://shopify/Collection/7\",\"title\":\"Bath\",\"handle\":\"bath\"}}}"));
        }
        // One result of 30 in 2 pages: page 0 has been served and one more page remains, which is
        // why hasNextPage is expected to be TRUE below.
        search.enqueue(new MockResponse().setBody("{\"results\":[{\"uid\":\"41\",\"name\":\"Mug\"}],"
                + "\"pagination\":{\"totalResults\":30,\"totalPages\":2}}"));
        shop.start();
        search.start();
        BelritoApplication.instance.storefrontUrl = shop.url("/").toString();
        // The search service's base URL is read from this system property, so it must be set
        // before the screen opens.
        System.setProperty("belrito.searchspring.url", search.url("/").toString());
        // Volley's own stacks reach for the legacy Apache client, which the test JVM lacks.
        SearchRequests.requestQueue = new RequestQueue(new NoCache(), request -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                return new NetworkResponse(connection.getResponseCode(), connection.getInputStream().readAllBytes(), false, 0, new ArrayList<>());
            } catch (IOException e) {
                // Wrapping the IOException in a NetworkError, a VolleyError, lets Volley report it
                // to the request's error listener instead of crashing the dispatcher.
                throw new NetworkError(e);
            }
        });
        // Starts the queue's dispatcher threads; without this, queued search requests are never
        // sent and the list stays empty.
        SearchRequests.requestQueue.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class)
                    .putExtra("categoryId", "gid://shopify/Collection/7");
            CommonCategoryActivity screen = Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();
            Theme5CategoryFragment list = (Theme5CategoryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
            Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) list.adapter;
            // Polls for at most 200 × 20 ms = 4 s; each idle runs callbacks that network threads
            // have posted to the main looper.
            for (int i = 0; i < 200 && adapter.items.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Mug", adapter.items.get(0).getTitle());
            assertEquals(Boolean.TRUE, list.hasNextPage);
            // Page numbering is zero-based, so the first request must ask for page=0.
            assertTrue(search.takeRequest().getPath().contains("page=0"));
        } finally {
            // The static queue is stopped and nulled so later tests do not reuse threads bound to
            // servers that are about to shut down.
            SearchRequests.requestQueue.stop();
            SearchRequests.requestQueue = null;
            shop.shutdown();
            search.shutdown();
        }
    }

    /** With a search service on, the all-products list pages and sorts through the Storefront, which loads it. */
    @Test
    public void anAllProductsListPagesAndSortsThroughTheStorefrontWithASearchServiceOn() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        // pageSize 1, a left menu and a single ALL_PRODUCT menu, so the home screen opens straight
        // onto the all-products list.
        StartupSettingsTest.stored("http://localhost:1/", ",\"pageSize\":1", ",\"menuType\":\"LEFT_MENU\"",
                "[{\"id\":\"m5\",\"title\":\"All\",\"type\":\"ALL_PRODUCT\"}]");
        // The search service is switched on but no search server exists, so every page and sort
        // request must go to the Storefront server.
        FeatureFlags.integrations.put("searchspring", Collections.singletonMap("enabled", "true"));
        MockWebServer shop = new MockWebServer();
        // Three identical pages answer the first load, the load-more and the re-sort; each ends
        // with cursor c1 and hasNextPage true, so loading more stays allowed.
        for (int i = 0; i < 3; i++) {
            shop.enqueue(new MockResponse().setBody("{\"data\":{\"products\":{\"edges\":[{\"cursor\":\"c1\",\"node\":"
                    + "{\"id\":\"gid://shopify/Product/41\",\"title\":\"Mug\",\"variants\":{\"edges\":[{\"node\":"
                    + "{\"id\":\"gid://shopify/ProductVariant/1\",\"price\":{\"amount\":\"1.0\",\"currencyCode\":\"EUR\"}}}]}}}],"
                    + "\"pageInfo\":{\"hasNextPage\":true}}}}"));
        }
        shop.start();
        BelritoApplication.instance.storefrontUrl = shop.url("/").toString();
        try {
            Theme5MainActivity home = Robolectric.buildActivity(Theme5MainActivity.class).setup().get();
            Theme5CategoryFragment list = (Theme5CategoryFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
            for (int i = 0; i < 200 && ((Theme5ItemListAdapter) list.adapter).items.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Mug", ((Theme5ItemListAdapter) list.adapter).items.get(0).getTitle());

            // Discards the first load's request so the next takeRequest returns the load-more
            // request.
            shop.takeRequest();
            list.loadListener.onLoadMore();
            // The GraphQL query sits inside a JSON string body, so the cursor's quotes arrive
            // escaped; after:"c1" is the last edge's cursor.
            assertTrue(shop.takeRequest().getBody().readUtf8().contains("after:\\\"c1\\\""));
            CommonSortListAdapter sorts = (CommonSortListAdapter) list.sortAdapter;
            // Choosing the second sort option must start a new request that carries that option's
            // sortKey.
            sorts.listener.onSortChanged(sorts.sortList.get(1));
            assertTrue(shop.takeRequest().getBody().readUtf8().contains("sortKey:" + sorts.sortList.get(1).sortKey));

            EventBus.getDefault().post(new CollectionSortTask());
            // The product id must match the first Product in Realm, which exists only because
            // loading the list stored it.
            assertEquals(realm.where(Product.class).findAll().get(0).getId(), shadowOf(home).getNextStartedActivity().getStringExtra("productId"));
        } finally {
            shop.shutdown();
        }
    }

    @Test
    public void theCurrencyChoosersBackButtonLeaves() {
        // setup() takes the chooser through create, start and resume, so its views exist before
        // the click.
        CommonChooseCurrencyActivity screen = Robolectric.buildActivity(CommonChooseCurrencyActivity.class).setup().get();
        screen.findViewById(R.id.currencyBackIv).performClick();
        assertTrue(screen.isFinishing());
    }
}
