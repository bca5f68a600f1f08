/*
 * Runs a products query against a local mock server and checks what ProductListLoader does with
 * the result, both in the in-memory list and in the Realm store. setUp seeds settings through
 * StartupSettingsTest.stored, then points the application's storefront URL and token at the mock
 * server, so the graph client posts there. The test queues the response before it executes the
 * query. The page holds one full product and one without variants. The assertions expect only the
 * first to be listed and stored, with its prices, media, collection and variant mapped onto
 * Product and BasketProduct.
 */
package app.checkout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrito.BelritoApplication;
import com.belrito.base.StartupSettingsTest;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dialog.AppSettings;
import app.model.BasketProduct;
import app.model.Product;
import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import storefront.ApiResult;
import storefront.OrderData;

/** A page of products is fetched from the Storefront as ProductQueryBuilder selects it, converted and stored. */
@RunWith(RobolectricTestRunner.class)
public class ProductListLoaderTest {
    /**
     * Holds one media edge of each kind, a video with a source URL and an external video with an
     * embed URL, so both conversions are checked. The variant's price 12.50 is expected back as
     * getPrice 12.5, and its compareAtPrice 20.0 as getItemPrice.
     */
    static final String PRODUCT = "{\"id\":\"gid://shopify/Product/41\",\"title\":\"Mug\",\"handle\":\"mug\",\"productType\":\"Kitchen\","
            + "\"onlineStoreUrl\":\"https://shop.test/products/mug\",\"availableForSale\":true,\"featuredImage\":{\"url\":\"https://cdn.test/mug.png\"},"
            + "\"options\":[{\"name\":\"Color\"}],"
            + "\"media\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/Video/3\",\"mediaContentType\":\"VIDEO\",\"previewImage\":{\"url\":\"p.png\"},\"sources\":[{\"url\":\"https://cdn.test/mug.mp4\"}]}},"
            + "{\"node\":{\"id\":\"gid://shopify/ExternalVideo/4\",\"mediaContentType\":\"EXTERNAL_VIDEO\",\"embedUrl\":\"https://video.test/embed/4\"}}]},"
            + "\"collections\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/Collection/5\",\"title\":\"Kitchen\"}}]},"
            + "\"variants\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/ProductVariant/411\",\"title\":\"Red\",\"availableForSale\":true,"
            + "\"price\":{\"amount\":\"12.50\",\"currencyCode\":\"EUR\"},\"compareAtPrice\":{\"amount\":\"20.0\",\"currencyCode\":\"EUR\"},"
            + "\"selectedOptions\":[{\"name\":\"Color\",\"value\":\"Red\"}]}}]}}";
    /**
     * A product whose variant edge list is empty; the test expects neither the list nor
     * findProduct to contain it.
     */
    static final String NO_VARIANTS = "{\"id\":\"gid://shopify/Product/42\",\"title\":\"Gone\",\"variants\":{\"edges\":[]}}";

    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The server has to be started before server.url is read, because the URL includes the
        // port it bound.
        server.start();
        StartupSettingsTest.stored("http://localhost:1/", "", "", "[]");
        // This override comes after the stored settings, so whatever base URL they held, requests
        // reach the mock server.
        BelritoApplication.instance.storefrontUrl = server.url("/").toString();
        BelritoApplication.instance.storefrontToken = "token-1";
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void storesTheProductsOfAPage() throws Exception {
        // Both products come back in a single response, as edges with cursors c1 and c2, to match
        // the first:2 argument in the query.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"products\":{\"edges\":[{\"cursor\":\"c1\",\"node\":" + PRODUCT
                + "},{\"cursor\":\"c2\",\"node\":" + NO_VARIANTS + "}]}}}"));
        // The query text is assembled by hand around ProductQueryBuilder: the field name, the raw
        // argument and edge wrapper, the product fields, then three braces that close node, edges
        // and products.
        OrderData.QueryBuilder query = OrderData.query(root -> {
            root.appendField("products");
            root.builder.append("(first:2){edges{cursor,node{");
            new ProductQueryBuilder().define(new OrderData.ProductFields(root.builder));
            root.builder.append("}}}");
        });
        ApiResult result = BelritoApplication.instance.getGraphClient().queryGraph(query).execute();
        // The request body is JSON whose query member holds the GraphQL text; only its prefix is
        // checked, which confirms the product fields begin with id, title and handle.
        String sent = JsonParser.parseString(server.takeRequest().getBody().readUtf8()).getAsJsonObject().get("query").getAsString();
        assertTrue(sent.contains("products(first:2){edges{cursor,node{id,title,handle,"));

        AtomicBoolean saved = new AtomicBoolean();
        ArrayList products = new ArrayList();
        // saved::set receives the flag the loader reports; the assertions right after run expect
        // the work to be done by then.
        new ProductListLoader(result, products, saved::set).run();

        assertTrue(saved.get());
        assertEquals(1, products.size());
        assertNull(AppSettings.findProduct("gid://shopify/Product/42"));
        Product mug = AppSettings.getProductByHandle(Realm.getDefaultInstance(), "mug");
        assertEquals("gid://shopify/Product/41", mug.getId());
        assertEquals("https://cdn.test/mug.png", mug.getImageUrl());
        assertEquals(12.5, mug.getPrice(), 0);
        assertEquals(20.0, mug.getItemPrice(), 0);
        assertEquals("EUR", mug.getCurrency());
        assertFalse(mug.isOutOfStock());
        // The collection's id, not its title, becomes the product's first category.
        assertEquals("gid://shopify/Collection/5", mug.getCategories().get(0));
        // The media list keeps the order of the media edges: the video source comes first, then
        // the external embed.
        assertEquals("https://cdn.test/mug.mp4", mug.getMediaList().get(0).getUrl());
        assertEquals("https://video.test/embed/4", mug.getMediaList().get(1).getUrl());
        // Each variant is stored as a BasketProduct keyed by the variant id and linked back to its
        // product's id.
        BasketProduct red = AppSettings.findBasketProduct(Realm.getDefaultInstance(), "gid://shopify/ProductVariant/411");
        assertEquals("gid://shopify/Product/41", red.getProductId());
        assertEquals("Red", red.getSelectedOptions().get(0).getValue());
    }
}
