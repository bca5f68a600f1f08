/*
 * Robolectric tests that open the theme-5 home screens, click their menus, tiles and sort
 * controls, and check which page or activity follows. Before each test, storeAsStartupLeavesIt
 * resets the event bus, empties Realm, logs the user out and stores settings with four menus
 * (showcase, collections, orders, basket), the Kitchen and Garden collections, a Mug product in
 * Kitchen and one showcase with a Mug tile. Tests read this shared data through AppSettings. The
 * helpers work as a set: open builds the activity an intent names and drains the main looper, page
 * returns the fragment now in R.id.container, and layout forces a measure and layout so
 * RecyclerViews create child views to click. Tests that need the network answer from a
 * MockWebServer and shut it down in a finally block.
 */
package com.belrito.theme5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.BackendScreenTest;
import com.belrito.base.CheckoutScreensTest;
import com.belrito.base.StartupSettingsTest;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.AllCollectionType2SubFragment;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.AllCollectionType4Fragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.view.ShopneyQuickSortView;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.Product;
import app.model.ProductFilter;
import app.model.Showcase;
import app.model.TranslationEntry;
import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The home screens, their menu pages and the list screens they lead to, as start-up leaves the store. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * A single Gson builds model objects from JSON text, so the test data has the same shape as
     * stored data.
     */
    static final Gson GSON = new Gson();

    /**
     * Runs before every test with no extra config, theme fields or menus; a test that needs other
     * settings calls stored again afterwards to overwrite them.
     */
    @Before
    public void storeAsStartupLeavesIt() throws Exception {
        storeAsStartupLeavesIt("", "", "");
    }

    /** Start-up's settings of made-up initial data with these application config and theme fields and more menus, then the shop's data. */
    static void storeAsStartupLeavesIt(String applicationConfig, String theme, String moreMenus) throws Exception {
        BackendScreenTest.freshEventBus();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        BelritoApplication.instance.isLoggedIn = false;
        // moreMenus is spliced inside the JSON array after the basket entry, so a non-empty value
        // must begin with a comma. The menu order fixes child indexes used below: 0 Home, 1
        // Collections, 2 Orders, 3 Basket.
        StartupSettingsTest.stored("http://localhost:1/", applicationConfig, theme, "[{\"id\":\"m1\",\"title\":\"Home\",\"type\":\"SHOWCASE\"},"
                + "{\"id\":\"m2\",\"title\":\"Collections\",\"type\":\"ALL_COLLECTION\"},{\"id\":\"m3\",\"title\":\"Orders\",\"type\":\"MY_ORDER\"},"
                + "{\"id\":\"m4\",\"title\":\"Basket\",\"type\":\"BASKET\"}" + moreMenus + "]");
        // Kitchen is collection 5 and Garden collection 6; the product below names only collection
        // 5, so only Kitchen's row lists Mug.
        AppSettings.setList(Arrays.asList(
                GSON.fromJson("{\"categoryID\":\"gid://shopify/Collection/5\",\"name\":\"Kitchen\"}", TranslationEntry.class),
                GSON.fromJson("{\"categoryID\":\"gid://shopify/Collection/6\",\"name\":\"Garden\"}", TranslationEntry.class)));
        AppSettings.setList(Arrays.asList(GSON.fromJson("{\"id\":\"gid://shopify/Product/41\",\"title\":\"Mug\","
                + "\"categories\":[\"gid://shopify/Collection/5\"]}", Product.class)));
        // One active showcase with one detail whose single tile links to the stored Mug.
        AppSettings.setList(Arrays.asList(GSON.fromJson("{\"id\":\"s1\",\"active\":true,\"details\":[{\"id\":\"d1\",\"title\":\"New\","
                + "\"showTitle\":true,\"items\":[{\"id\":\"t1\",\"type\":\"PRODUCT\",\"text\":\"Mug\",\"productId\":\"gid://shopify/Product/41\"}]}]}",
                Showcase.class)));
    }

    /**
     * setup() takes the activity through create, start and resume; idling then runs work it
     * posted. The unchecked cast means T must match the intent's component, or the caller's
     * assignment throws ClassCastException.
     */
    static <T extends BelritoBaseActivity> T open(Intent intent) {
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity((Class<T>) classOf(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A missing class becomes an AssertionError, so the test fails directly and callers need no
     * checked exception.
     */
    static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The home screen start-up opens for the initial data's menu type. */
    static Intent homeIntent(String menuType) {
        // "LEFT_MENU" maps to the "main" home and any other value, null included, to "mainTabbar".
        return new Intent(RuntimeEnvironment.getApplication(), AppUtils.getActivityClass("LEFT_MENU".equals(menuType) ? "main" : "mainTabbar", false));
    }

    /**
     * Menu clicks swap the fragment in this container, so each call returns the page shown at that
     * moment.
     */
    static Fragment page(BelritoBaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Views are not laid out here unless asked: a width of exactly 1080 and a height of at most
     * 4000 let a RecyclerView bind its first rows, so getChildAt returns views to click.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void homeScreensOpenAsStartupOpensThemOnTheirFirstMenuPage() {
        Theme5MainActivity main = open(homeIntent("LEFT_MENU"));
        // A productId extra makes the tab-bar home open that product's detail screen once it
        // starts.
        Theme5MainTabbarActivity tabbar = open(homeIntent("BOTTOM_TAB").putExtra("productId", "gid://shopify/Product/41"));

        assertEquals(Theme5MainActivity.class, main.getClass());
        // Four children, one for each of the four menus stored before each test.
        assertEquals(4, main.menuLayout.getChildCount());
        assertTrue(page(main) instanceof CommonShowcaseFragment);
        assertEquals(4, tabbar.tabLayout.getChildCount());
        assertTrue(page(tabbar) instanceof CommonShowcaseFragment);
        Intent product = shadowOf(tabbar).getNextStartedActivity();
        assertEquals(Theme5ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("gid://shopify/Product/41", product.getStringExtra("productId"));
    }

    /** A currency chosen from the label above the tabs is kept, and the label shows it. */
    @Test
    public void aCurrencyChosenAboveTheTabsIsKeptAndShown() {
        // Overwrites the settings from the @Before step with multi-currency on and a single menu.
        StartupSettingsTest.stored("http://localhost:1/", ",\"multiCurrencyEnabled\":true", "",
                "[{\"id\":\"m1\",\"title\":\"Home\",\"type\":\"SHOWCASE\",\"color\":\"#000000\"}]");
        app.model.ChooserOption euro = GSON.fromJson("{\"code\":\"EUR\",\"countryCode\":\"DE\"}", app.model.ChooserOption.class);
        app.model.ChooserOption dollar = GSON.fromJson("{\"code\":\"USD\",\"countryCode\":\"US\"}", app.model.ChooserOption.class);
        BelritoApplication.instance.currentCountry = euro;
        BelritoApplication.instance.availableCountries = Arrays.asList(euro, dollar);
        Theme5MainTabbarActivity tabbar = open(homeIntent("BOTTOM_TAB"));

        tabbar.findViewById(R.id.currencyTv).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(tabbar).getNextStartedActivityForResult();
        // Hands back the dollar option as the chooser's RESULT_OK result under the "currencyCode"
        // extra.
        shadowOf(tabbar).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("currencyCode", dollar));
        // Idling for one second also runs work posted with a delay, not only work that is already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertEquals("USD", BelritoApplication.instance.getCountrySettings().code);
        assertTrue(((android.widget.TextView) tabbar.findViewById(R.id.currencyTv)).getText().toString().contains("USD"));
    }

    @Test
    public void menuItemsOpenTheirPagesOrScreens() {
        Theme5MainActivity main = open(homeIntent("LEFT_MENU"));

        // Child 1 is the Collections menu, whose page lists both stored collections; Kitchen's row
        // holds Mug because the product names collection 5.
        main.menuLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AllCollectionType1Fragment collections = (AllCollectionType1Fragment) page(main);
        assertEquals(2, collections.collections.size());
        assertEquals("Mug", collections.collectionItems.get("gid://shopify/Collection/5").get(0).getTitle());

        // Orders, opened while logged out, goes to login instead; the extras carry where the user
        // came from and menu m3.
        main.menuLayout.getChildAt(2).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("order", login.getStringExtra("from"));
        assertEquals("m3", login.getStringExtra("menuId"));

        main.menuLayout.getChildAt(3).performClick();
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A product the Storefront lists in a collection, stored as the list loads it, is shown in that collection's row of the ALL_COLLECTION page. */
    @Test
    public void aCollectionsRowListsTheProductsTheStorefrontPutsInIt() throws Exception {
        MockWebServer shop = new MockWebServer();
        // The Storefront places product 42 in Garden; nothing stored beforehand links them, so the
        // row can only get it from this answer.
        CheckoutScreensTest.answer(shop, "products(", "{\"data\":{\"products\":{\"edges\":[{\"cursor\":\"c1\",\"node\":"
                + "{\"id\":\"gid://shopify/Product/42\",\"title\":\"Brass Lamp\",\"collections\":{\"edges\":[{\"node\":"
                + "{\"id\":\"gid://shopify/Collection/6\",\"title\":\"Garden\"}}]},\"variants\":{\"edges\":[{\"node\":"
                + "{\"id\":\"gid://shopify/ProductVariant/2\",\"price\":{\"amount\":\"1.0\",\"currencyCode\":\"EUR\"}}}]}}}],"
                + "\"pageInfo\":{\"hasNextPage\":false}}}}");
        shop.start();
        try {
            // Here the server's URL goes in as stored's first argument; ALL_PRODUCT comes first,
            // so the home opens the product list, which loads from the server.
            StartupSettingsTest.stored(shop.url("/").toString(), "", ",\"menuType\":\"LEFT_MENU\"",
                    "[{\"id\":\"m1\",\"title\":\"All\",\"type\":\"ALL_PRODUCT\"},{\"id\":\"m2\",\"title\":\"Collections\",\"type\":\"ALL_COLLECTION\"}]");
            // Only Garden is stored, so the collections page has one row.
            AppSettings.setList(Arrays.asList(GSON.fromJson("{\"categoryID\":\"gid://shopify/Collection/6\",\"name\":\"Garden\"}", TranslationEntry.class)));
            Theme5MainActivity main = open(homeIntent("LEFT_MENU"));
            // Waits until the loaded product is stored before opening the collections page, so the
            // row is built from it.
            BackendScreenTest.await(() -> AppSettings.findProduct("gid://shopify/Product/42") != null);

            // With two menus, child 1 is now Collections.
            main.menuLayout.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            AllCollectionType1Fragment collections = (AllCollectionType1Fragment) page(main);
            assertEquals("Brass Lamp", collections.collectionItems.get("gid://shopify/Collection/6").get(0).getTitle());
        } finally {
            shop.shutdown();
        }
    }

    @Test
    public void showcaseProductTileOpensTheProductFromTheShowcaseList() {
        Theme5MainActivity main = open(homeIntent("LEFT_MENU"));
        CommonShowcaseFragment showcases = (CommonShowcaseFragment) page(main);
        // The first showcase view's section list is laid out first, then the tile list inside its
        // first section, since neither has child views before layout.
        RecyclerView sections = showcases.showcaseViews.get(0).recyclerView;
        layout(sections);
        RecyclerView tiles = sections.getChildAt(0).findViewById(R.id.sectionTilesRv);
        layout(tiles);

        tiles.getChildAt(0).performClick();

        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals("gid://shopify/Product/41", product.getStringExtra("productId"));
        // listType "showcase" tells the product screen which kind of list opened it.
        assertEquals("showcase", product.getStringExtra("listType"));
    }

    /** A showcase's tile of a product that isn't stored opens its page, which loads it from the Storefront and shows it. */
    @Test
    public void showcaseTileOfAProductNotStoredOpensItsPageWithTheLoadedProduct() throws Exception {
        // Replaces the showcase so its only tile names product 43, which is not stored.
        AppSettings.setList(Arrays.asList(GSON.fromJson("{\"id\":\"s1\",\"active\":true,\"details\":[{\"id\":\"d1\",\"title\":\"New\","
                + "\"items\":[{\"id\":\"t2\",\"type\":\"PRODUCT\",\"text\":\"Pot\",\"productId\":\"gid://shopify/Product/43\"}]}]}", Showcase.class)));
        MockWebServer shop = new MockWebServer();
        // The Storefront title "Tea Pot" differs from the tile text "Pot", so a page showing it
        // proves the product was loaded from the server.
        CheckoutScreensTest.answer(shop, "node(id:", "{\"data\":{\"node\":{\"__typename\":\"Product\",\"id\":\"gid://shopify/Product/43\",\"title\":\"Tea Pot\","
                + "\"variants\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/ProductVariant/431\",\"price\":{\"amount\":\"7.0\",\"currencyCode\":\"EUR\"}}}]}}}}");
        shop.start();
        try {
            BelritoApplication.instance.storefrontUrl = shop.url("/").toString();
            Theme5MainActivity main = open(homeIntent("LEFT_MENU"));
            RecyclerView sections = ((CommonShowcaseFragment) page(main)).showcaseViews.get(0).recyclerView;
            layout(sections);
            RecyclerView tiles = sections.getChildAt(0).findViewById(R.id.sectionTilesRv);
            layout(tiles);

            tiles.getChildAt(0).performClick();
            Theme5ProductDetailActivity page = open(shadowOf(main).getNextStartedActivity());

            // The title view exists only after the loaded product is shown, so this waits for it.
            BackendScreenTest.await(() -> page.titleView != null);
            assertEquals("Tea Pot", page.titleView.getText().toString());
            // The page must stay open, not close itself when the product is not stored.
            assertTrue(!page.isFinishing());
        } finally {
            shop.shutdown();
        }
    }

    @Test
    public void collectionsPagesOpenFromOpenScreenAndShowTheLoadedCollections() {
        List<Class<?>> pages = new ArrayList<>();
        // A new home screen each round, because getNextStartedActivity consumes the intent that
        // openScreen starts.
        for (String listType : new String[]{"TYPE1", "TYPE2", "TYPE3", "TYPE4"}) {
            BelritoBaseActivity home = open(homeIntent("LEFT_MENU"));
            AppUtils.openScreen(home, listType, "gid://shopify/Collection/6", null, null, null, "COLLECTION");
            CommonCategoryActivity screen = open(shadowOf(home).getNextStartedActivity());
            // The title comes from the stored Garden category.
            assertEquals("Garden", screen.titleView.getText().toString());
            pages.add(page(screen).getClass());
            // Every type except TYPE1 has a "see all" link, which opens a list of type PRODUCT.
            if (!(page(screen) instanceof AllCollectionType1Fragment)) {
                page(screen).getView().findViewById(R.id.collectionSeeAllTv).performClick();
                assertEquals("PRODUCT", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
            }
            if (page(screen) instanceof AllCollectionType2Fragment) {
                AllCollectionType2Fragment grid = (AllCollectionType2Fragment) page(screen);
                // The grid lists both stored collections; its first cell is Kitchen, so clicking
                // it opens the sub page for collection 5 with Mug.
                assertEquals(2, grid.adapter.getItemCount());
                RecyclerView list = grid.getView().findViewById(R.id.collectionsRv);
                layout(list);
                list.getChildAt(0).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                AllCollectionType2SubFragment sub = (AllCollectionType2SubFragment) page(screen);
                AllCollectionsType2SubAdapter subAdapter = sub.adapter;
                assertEquals("gid://shopify/Collection/5", sub.collectionId);
                assertEquals("Mug", subAdapter.collectionItems.get(sub.collectionId).get(0).getTitle());
            }
        }
        // The page classes must follow the list types in order, TYPE1 to TYPE4.
        assertEquals(Arrays.asList(AllCollectionType1Fragment.class, AllCollectionType2Fragment.class,
                AllCollectionType3Fragment.class, AllCollectionType4Fragment.class), pages);
    }

    @Test
    public void aCategoryScreenFetchesTheNameOfACollectionNotStored() throws Exception {
        // Only one response is queued, so the screen must fetch the collection with a single
        // request.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"data\":{\"node\":{\"__typename\":\"Collection\","
                + "\"id\":\"gid://shopify/Collection/7\",\"title\":\"Bath\"}}}"));
        server.start();
        BelritoApplication.instance.storefrontUrl = server.url("/").toString();
        try {
            CommonCategoryActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class)
                    .putExtra("categoryId", "gid://shopify/Collection/7").putExtra("type", "COLLECTION"));

            // The node query names collection 7; quotes arrive escaped because the GraphQL query
            // sits in a JSON string body.
            assertTrue(server.takeRequest().getBody().readUtf8().contains("node(id:\\\"gid://shopify/Collection/7\\\")"));
            // Waits at most 100 × 20 ms = 2 s for the title to fill.
            for (int i = 0; i < 100 && screen.titleView.getText().length() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Bath", screen.titleView.getText().toString());
            // The fetched name is also stored, so later lookups of collection 7 find it.
            assertEquals("Bath", AppSettings.findCategory("gid://shopify/Collection/7").getName());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void sortControlsTellTheirListenerWhatWasChosen() {
        Theme5MainActivity main = open(homeIntent("LEFT_MENU"));
        ArrayList<ProductFilter> chosen = new ArrayList<>();
        ProductFilter relevance = new ProductFilter();
        relevance.key = "Relevance";
        ProductFilter price = new ProductFilter();
        price.key = "Price";
        // Relevance starts selected; the listener adds each chosen filter to the chosen list.
        CommonSortListAdapter sortList = new CommonSortListAdapter(main, "CATEGORY", relevance,
                new ArrayList<>(Arrays.asList(relevance, price)), chosen::add);
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(main));
        list.setAdapter(sortList);
        layout(list);

        // Child 1 is Price, so the listener must receive Price once and the adapter must mark it
        // selected.
        list.getChildAt(1).performClick();

        assertEquals(Arrays.asList(price), chosen);
        assertEquals(price, sortList.selected);

        ShopneyQuickSortView quickSort = new ShopneyQuickSortView(main);
        List<Boolean> taps = new ArrayList<>();
        quickSort.setQuickSortListener(taps::add);
        quickSort.redSortView.performClick();
        quickSort.redSortView.performClick();
        assertEquals(quickSort.redSortView, quickSort.selectedView);
        // The second tap on the already selected view gives no second notice, so only one true is
        // recorded.
        assertEquals(Arrays.asList(true), taps);
        assertNotNull(((ViewGroup) quickSort.redSortView.getParent()));
    }

    @Test
    public void aProductTileOpensItsPageAndItsStarMarksItAFavourite() {
        Theme5MainActivity main = open(homeIntent("LEFT_MENU"));
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(main));
        // The adapter lists the stored Mug; the star is tapped before the tile itself.
        list.setAdapter(new Theme5ItemListAdapter(main, new ArrayList<>(Arrays.asList(AppSettings.findProduct("gid://shopify/Product/41"))), "CATEGORY"));
        layout(list);

        list.getChildAt(0).findViewById(R.id.favoriteIv).performClick();
        list.getChildAt(0).performClick();

        // Read back from AppSettings, so the star must have stored the favourite mark and not only
        // changed the icon.
        assertTrue(AppSettings.findProduct("gid://shopify/Product/41").isFavourite());
        assertEquals("gid://shopify/Product/41", shadowOf(main).getNextStartedActivity().getStringExtra("productId"));
    }

    @Test
    public void theTabBarsBasketButtonOpensTheBasket() {
        Theme5MainTabbarActivity tabbar = open(homeIntent("BOTTOM_TAB"));
        // The basket icon sits on the tab-bar screen and opens the basket directly, without going
        // through a menu page.
        tabbar.findViewById(R.id.basketIv).performClick();
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(tabbar).getNextStartedActivity().getComponent().getClassName());
    }
}
