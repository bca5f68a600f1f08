/*
 * Stores products as a product list leaves them and opens the product page, its variant chooser,
 * gallery, photo viewer and review list with the app's intents, following each screen's started
 * intent to the next. A MockWebServer per test instance answers backend API calls and, where a
 * test points the Storefront URL at it, Storefront queries too. FeatureFlags.integrations is
 * static and is cleared after each test so one test's integrations don't reach the next. The
 * static helper product() is also used by QuickAddSheetTest.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.BackendScreenTest;
import com.belrito.base.CheckoutScreensTest;
import com.belrito.base.StartupSettingsTest;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.callbacks.PhotoTouchListener;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.BasketProduct;
import app.model.FeatureFlags;
import app.model.Media;
import app.model.Product;
import app.model.Variant;
import app.model.VariantType;
import io.realm.RealmList;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The product page and the screens it opens, for products stored as a product list stores them. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {
    /**
     * Base of the product's web URL and of every media URL, which the gallery assertions expect
     * back verbatim, e.g. HOST + "VIDEO".
     */
    static final String HOST = "http://localhost:1/";
    final MockWebServer backend = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        backend.start();
        BelritoApplication.instance.apiClient.setBasePath(backend.url("").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        // The map is static, so integrations set by one test would otherwise stay on for the next.
        FeatureFlags.integrations.clear();
        backend.shutdown();
    }

    /** A stored product with a variant per colour and, when withMedia, a photo, a video, an external video and a model. */
    static Product product(String id, boolean withMedia, String... colours) {
        Product product = new Product();
        product.setId(id);
        product.setTitle("Mug");
        product.setPrice(12.5);
        product.setCurrency("EUR");
        product.setWebUrl(HOST + "products/mug");
        VariantType colour = new VariantType();
        colour.setName("Color");
        RealmList<VariantType> options = new RealmList<>();
        options.add(colour);
        product.setOptions(options);
        RealmList<BasketProduct> variants = new RealmList<>();
        for (String name : colours) {
            BasketProduct variant = new BasketProduct();
            variant.setId(id + "/" + name);
            variant.setVariantId(id + "/" + name);
            variant.setProductId(id);
            // The price equals the colour name's length, so "Red" costs 3.0 and "Blue" 4.0, giving
            // each variant a distinct price.
            variant.setPrice(name.length() * 1.0);
            Variant value = new Variant();
            value.setName("Color");
            value.setValue(name);
            RealmList<Variant> values = new RealmList<>();
            values.add(value);
            variant.setSelectedOptions(values);
            variants.add(variant);
        }
        product.setVariants(variants);
        RealmList<Media> media = new RealmList<>();
        if (withMedia) {
            // This order fixes the gallery positions the tests use: 0 image, 1 video, 2 external
            // video, 3 model.
            for (String type : new String[]{"IMAGE", "VIDEO", "EXTERNAL_VIDEO", "MODEL_3D"}) {
                Media item = new Media();
                item.setMediaId(type);
                item.setMediaType(type);
                item.setUrl(HOST + type);
                media.add(item);
            }
        }
        product.setMediaList(media);
        // Stored so that screens opened with only the id find the product.
        AppSettings.storeProduct(product);
        return product;
    }

    static <T> T open(Class<T> screen, Intent intent) {
        // The raw Class lets one helper build any activity type; the result is cast back to T
        // unchecked.
        return (T) Robolectric.buildActivity((Class) screen, intent).setup().get();
    }

    static Intent next(Object activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the started screens in order, and a call with none left gives null.
        return shadowOf((android.app.Activity) activity).getNextStartedActivity();
    }

    @Test
    public void aProductOfAListGoesIntoTheBasketFromItsPage() {
        Product mug = product("gid://shopify/Product/1", false, "Red");
        // The home screen is opened first so its basket badge can be checked after the page adds
        // to the basket.
        Theme5MainActivity home = open(Theme5MainActivity.class, new Intent());
        BelritoBaseActivity list = open(BelritoBaseActivity.class, new Intent());
        // Opens the product at position 2 of a one-id list; the page keeps that position as
        // currentItem.
        AppUtils.openProduct(list, mug, 2, new String[]{mug.getId()}, "itemList");
        Theme5ProductDetailActivity page = open(Theme5ProductDetailActivity.class, next(list));
        assertEquals(2, page.currentItem);

        // With a single variant the button adds it directly; the two-colour test below shows the
        // chooser opening instead.
        page.addToBasketButton.performClick();

        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getBasket().get("gid://shopify/Product/1/Red"));
        // The basket's count shows on the page and on the home screen behind it.
        assertEquals("1", page.basketCountView.getText().toString());
        assertEquals("1", home.basketCountView.getText().toString());
        // The page's star keeps the product among the favourites, and its share icon offers it.
        page.favoriteView.performClick();
        assertTrue(AppSettings.findProduct("gid://shopify/Product/1").isFavourite());
        page.findViewById(R.id.shareIv).performClick();
        // Sharing goes through a chooser intent rather than to one app.
        assertEquals(Intent.ACTION_CHOOSER, next(page).getAction());
    }

    @Test
    public void thePageListsTheProductsRecommendationsAndATappedOneOpens() throws Exception {
        StartupSettingsTest.stored("http://localhost:1/", "", "", "[]");
        BelritoApplication.instance.storefrontUrl = backend.url("/").toString();
        String cup = "{\"__typename\":\"Product\",\"id\":\"gid://shopify/Product/7\",\"title\":\"Cup\",\"variants\":{\"edges\":[{\"node\":"
                + "{\"id\":\"gid://shopify/ProductVariant/71\",\"title\":\"Cup\",\"availableForSale\":true,\"price\":{\"amount\":\"4.0\",\"currencyCode\":\"EUR\"}}}]}}";
        // The first queued answer is for the recommendations query the page sends on opening.
        backend.enqueue(new MockResponse().setBody("{\"data\":{\"productRecommendations\":[" + cup + "]}}"));
        product("gid://shopify/Product/6", false, "Red");
        Theme5ProductDetailActivity page = open(Theme5ProductDetailActivity.class,
                new Intent().putExtra("productId", "gid://shopify/Product/6"));
        // The GraphQL query sits inside a JSON body, so its quotes arrive escaped.
        String query = backend.takeRequest().getBody().readUtf8();
        assertTrue(query, query.contains("productRecommendations(productId:\\\"gid://shopify/Product/6\\\")"));
        // The list becomes visible only once the recommendations arrive.
        BackendScreenTest.await(() -> page.recommendedRecyclerView.getVisibility() == View.VISIBLE);
        page.recommendedRecyclerView.measure(0, 0);
        page.recommendedRecyclerView.layout(0, 0, 800, 400);
        // The second answer serves the lookup of the tapped product, which isn't stored locally.
        backend.enqueue(new MockResponse().setBody("{\"data\":{\"node\":" + cup + "}}"));

        page.recommendedRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        BackendScreenTest.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The tapped product opens as the first id of a product id list, and the lookup's title is
        // stored under its id.
        assertEquals("gid://shopify/Product/7", next(page).getStringArrayExtra("productIdList")[0]);
        assertEquals("Cup", AppSettings.findProduct("gid://shopify/Product/7").getTitle());
    }

    /**
     * The share offers the link that opens the product in the app, the shop's product URL by handle; with AppsFlyer
     * on (stored by start-up) the link goes to AppsFlyer's generator, which waits for the SDK's start.
     */
    @Test
    public void theShareOffersTheProductsLinkInTheApp() throws Exception {
        StartupSettingsTest.stored(HOST, "", "", "[]");
        BelritoApplication.instance.storefrontUrl = backend.url("/").toString();
        // Answers the product query with a handle, from which the share link is built.
        CheckoutScreensTest.answer(backend, "node(", "{\"data\":{\"node\":{\"__typename\":\"Product\",\"id\":\"gid://shopify/Product/8\","
                + "\"title\":\"Rain jacket\",\"handle\":\"rain-jacket\",\"variants\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/ProductVariant/81\"}}]}}}}");
        Theme5ProductDetailActivity page = open(Theme5ProductDetailActivity.class, new Intent().putExtra("productId", "gid://shopify/Product/8"));
        // The page loads the product after opening, and sharing needs it.
        BackendScreenTest.await(() -> page.product != null);

        page.findViewById(R.id.shareIv).performClick();

        Intent share = next(page).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the title, a newline, then the shop's product URL ending in the handle
        // "rain-jacket".
        assertEquals("Rain jacket\nhttps://shop.test/products/rain-jacket", share.getStringExtra(Intent.EXTRA_TEXT));
        // A start-up answer switches AppsFlyer on; the second share then takes the AppsFlyer
        // branch, and the test checks only that the click completes without throwing.
        StartupSettingsTest.launch(backend, "{\"appsflyer\":{\"enabled\":true,\"templateId\":\"ab1\"}}", 200);
        page.findViewById(R.id.shareIv).performClick();
    }

    @Test
    public void aVariantIsChosenOnItsScreenWhenThePageHasNone() {
        // Two colours and no chosen variant, so adding to the basket opens the chooser.
        product("gid://shopify/Product/2", false, "Red", "Blue");
        Theme5ProductDetailActivity page = open(Theme5ProductDetailActivity.class,
                new Intent().putExtra("productIdList", new String[]{"gid://shopify/Product/2"}));
        page.addToBasketButton.performClick();
        ChooseVariantActivity choose = open(ChooseVariantActivity.class, next(page));
        // Add stays disabled until an option value is picked.
        assertFalse(choose.addButton.isEnabled());

        VariantAdapter.VariantItemAdapter colours = choose.variantAdapter.itemAdapters.get(0);
        // Builds and binds the colour row at position 1 directly, which is "Blue" in the order the
        // colours were given.
        VariantAdapter.VariantItemAdapter.VariantItemHolder blue = colours.onCreateViewHolder(new FrameLayout(choose), 0);
        colours.onBindViewHolder(blue, 1);
        blue.itemView.performClick();
        // Mixes minus and plus clicks; the basket count asserted below is the quantity they leave.
        choose.findViewById(R.id.minusIv).performClick();
        choose.findViewById(R.id.plusIv).performClick();
        choose.findViewById(R.id.plusIv).performClick();
        choose.findViewById(R.id.plusIv).performClick();
        choose.findViewById(R.id.minusIv).performClick();
        choose.addButton.performClick();

        assertEquals(Integer.valueOf(3), BelritoApplication.instance.getBasket().get("gid://shopify/Product/2/Blue"));
        assertTrue(choose.isFinishing());
        // The options' photo button opens the gallery at the selected media.
        choose.findViewById(R.id.photoIv).performClick();
        Intent photos = next(choose);
        assertEquals(CommonShowPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("chooseVariant", photos.getStringExtra("from"));
    }

    @Test
    public void theGalleryOpensPhotosVideosAndModels() {
        product("gid://shopify/Product/3", true, "Red");
        Theme5ProductDetailActivity page = open(Theme5ProductDetailActivity.class,
                new Intent().putExtra("productId", "gid://shopify/Product/3"));
        // A throwaway container lets the pager adapter build each media page on demand.
        FrameLayout container = new FrameLayout(page);
        ShadowActivity shadow = shadowOf(page);

        ((View) page.imageAdapter.instantiateItem(container, 0)).performClick();
        ShadowActivity.IntentForResult photo = shadow.getNextStartedActivityForResult();
        assertEquals(1, photo.requestCode);
        assertEquals(CommonShowPhotoActivity.class.getName(), photo.intent.getComponent().getClassName());
        // The photo screen pages through the product's images only.
        assertEquals(java.util.Arrays.asList(HOST + "IMAGE"), open(CommonShowPhotoActivity.class, photo.intent).photoUrls);

        View video = (View) page.imageAdapter.instantiateItem(container, 1);
        video.performClick();
        // The adapter keeps a player per position; tapping the video page sets it to play.
        assertTrue(page.imageAdapter.players.get(1).getPlayWhenReady());
        video.findViewById(R.id.fullscreenIv).performClick();
        Intent fullscreen = shadow.getNextStartedActivity();
        assertEquals(VideoFullscreenActivity.class.getName(), fullscreen.getComponent().getClassName());
        assertEquals(HOST + "VIDEO", fullscreen.getStringExtra("url"));

        ((View) page.imageAdapter.instantiateItem(container, 2)).performClick();
        assertEquals(HOST + "EXTERNAL_VIDEO", shadow.getNextStartedActivity().getStringExtra("url"));
        ((View) page.imageAdapter.instantiateItem(container, 3)).performClick();
        // A 3D model opens the AR scene viewer, with the model URL percent-encoded as its file
        // parameter and mode ar_only.
        assertEquals("https://arvr.google.com/scene-viewer/1.0?file=http%3A%2F%2Flocalhost%3A1%2FMODEL_3D&mode=ar_only",
                shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void thePhotoClosesOnATapOrAPinchOutUnlessOpenedFromChat() {
        product("gid://shopify/Product/4", true, "Red");
        Intent intent = new Intent().putExtra("productId", "gid://shopify/Product/4");
        Theme2ShowPhotoActivity photo = open(Theme2ShowPhotoActivity.class, intent);
        // At zoom 2 a single tap leaves the photo open; at zoom 1 the same tap closes it.
        photo.imageView.setZoom(2f);
        new Theme2ShowPhotoActivity.DoubleTapListener(photo).onSingleTapConfirmed(null);
        // Idling the main looper runs any finish the tap posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photo.isFinishing());
        photo.imageView.setZoom(1f);
        new Theme2ShowPhotoActivity.DoubleTapListener(photo).onSingleTapConfirmed(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photo.isFinishing());

        Theme2ShowPhotoActivity chat = open(Theme2ShowPhotoActivity.class, new Intent(intent).putExtra("from", "chat"));
        // Zoom 0.6 is below the normal 1, as after a pinch out; lifting the finger then closes the
        // photo except when it was opened with "from" set to "chat".
        chat.imageView.setZoom(0.6f);
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; everything but
        // ACTION_UP is zero.
        new PhotoTouchListener(chat).onTouch(chat.imageView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(chat.isFinishing());
        Theme2ShowPhotoActivity other = open(Theme2ShowPhotoActivity.class, intent);
        other.imageView.setZoom(0.6f);
        new PhotoTouchListener(other).onTouch(other.imageView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(other.isFinishing());
    }

    @Test
    public void thePageShowsTheProductsFirstReviewsFromTheBackend() throws Exception {
        // The settings fragment turns reviews on, so the page asks the backend for them.
        StartupSettingsTest.stored("http://localhost:1/", ",\"reviewsEnabled\":true", "", "[]");
        product("gid://shopify/Product/5", false, "Red");
        // totalCount is 7 while only two reviews are sent; the page's list shows the two it
        // received.
        backend.enqueue(new MockResponse().setBody("{\"totalCount\":7,\"reviews\":[{\"id\":\"r1\",\"title\":\"Great\",\"rating\":5},{\"id\":\"r2\"}]}"));

        Theme5ProductDetailActivity page = open(Theme5ProductDetailActivity.class,
                new Intent().putExtra("productId", "gid://shopify/Product/5"));
        RecordedRequest request = backend.takeRequest();
        // Polls up to 100 times at 20 ms, about two seconds, idling the main looper each round so
        // a posted result can set the adapter.
        for (int i = 0; i < 100 && page.reviewRecyclerView.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The product id is percent-encoded in the query, and the page asks for page 0 with size
        // 3.
        assertEquals("/api/integration/productReview?productId=gid%3A%2F%2Fshopify%2FProduct%2F5&page=0&size=3", request.getPath());
        assertEquals(2, page.reviewRecyclerView.getAdapter().getItemCount());
        // The review list's button opens the review form of the product.
        page.findViewById(R.id.reviewsTv).performClick();
        // The review list opens from the intent the page's reviews button started.
        CommonReviewListActivity reviews = open(CommonReviewListActivity.class, next(page));
        reviews.findViewById(R.id.writeReviewBtn).performClick();
        assertEquals("gid://shopify/Product/5", next(reviews).getStringExtra("productId"));
    }
}
