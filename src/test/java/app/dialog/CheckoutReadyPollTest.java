/*
 * Polls a checkout node through the graph client's asynchronous enqueue, using a RetryHandler
 * whose retry condition is ReadyStateChecker. poll builds the node query with line item variant
 * fields from VariantFieldsWriter, sets a 1 ms builder argument and maxCount 3, and blocks on a
 * latch until the callback hands over the final result. One test queues a 503, then ready false,
 * then ready true, and expects three requests and the parsed last body. The other shows that a
 * body with GraphQL errors stops polling after one request.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrito.BelritoApplication;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.checkout2.VariantFieldsWriter;
import graph.RetryHandler;
import graphql.query.GraphQLError;
import graphql.query.StringValue;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import storefront.ApiResult;
import storefront.OrderData;

/** The checkout is polled on the Storefront API, with ReadyStateChecker as retry condition, until it is ready. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutReadyPollTest {
    /**
     * The shared start of every checkout node; each response appends its ready value and closes
     * the braces.
     */
    static final String CHECKOUT = "{\"__typename\":\"Checkout\",\"id\":\"gid://shopify/Checkout/1\",\"ready\":";

    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        BelritoApplication.instance.storefrontUrl = server.url("/").toString();
        BelritoApplication.instance.storefrontToken = "token-1";
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    ApiResult poll() throws InterruptedException {
        // An inline fragment on Checkout inside node(id:…); the expected text in the first test
        // shows that __typename and id are written before the fragment.
        OrderData.QueryBuilder query = OrderData.query(root -> root.node(new StringValue("gid://shopify/Checkout/1"), node -> node.onCheckout(checkout -> {
            checkout.appendField("ready");
            checkout.appendField("lineItems");
            // Raw argument text and edge wrapper around the line item fields; the three braces
            // below close node, edges and lineItems.
            checkout.builder.append("(first:250){edges{node{");
            new OrderData.LineItemNodeFields(checkout.builder).variant(new VariantFieldsWriter());
            checkout.builder.append("}}}");
        })));
        // With the builder's 1 ms argument, the retries run quickly, and maxCount 3 allows enough
        // attempts to reach the third queued response.
        RetryHandler.Builder<Object> retry = new RetryHandler.Builder<>(1, TimeUnit.MILLISECONDS);
        retry.maxCount = 3;
        retry.retryCondition = ReadyStateChecker.INSTANCE;
        AtomicReference<ApiResult> delivered = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // The callback stores the result and releases the latch, which lets the test thread wait
        // for the asynchronous delivery.
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(null, retry.build(), result -> {
            delivered.set((ApiResult) result);
            done.countDown();
            return null;
        });
        // The 10 second cap makes the test fail instead of hanging if no result is ever delivered.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return delivered.get();
    }

    @Test
    public void retriesUntilTheCheckoutIsReady() throws Exception {
        // An HTTP failure first, then a not-ready checkout: the retry path has to try again after
        // each before the ready one arrives.
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setBody("{\"data\":{\"node\":" + CHECKOUT + "false}}}"));
        server.enqueue(new MockResponse().setBody("{\"data\":{\"node\":" + CHECKOUT + "true,\"lineItems\":{\"edges\":[{\"node\":"
                + "{\"id\":\"gid://shopify/CheckoutLineItem/7\",\"variant\":{\"id\":\"gid://shopify/ProductVariant/9\",\"title\":\"Red\","
                + "\"price\":{\"amount\":\"12.5\",\"currencyCode\":\"EUR\"}}}}]}}}}"));

        ApiResult result = poll();

        // The delivered result is unwrapped from success, to shop data, to its node, which is
        // parsed as a CartSession because of the Checkout typename.
        OrderData.CartSession checkout = (OrderData.CartSession) ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data).getNode();
        assertEquals(Boolean.TRUE, checkout.getValue("ready"));
        OrderData.ProductVariant variant = checkout.getLineItems().getEdges().get(0).getNode().getVariant();
        assertEquals("gid://shopify/ProductVariant/9", variant.getId().value);
        assertEquals("12.5", variant.getPrice().getAmount());
        // Three requests means each queued response was used exactly once and polling stopped at
        // the ready one.
        assertEquals(3, server.getRequestCount());
        // takeRequest returns the first recorded request; every poll sends the same query, so
        // checking one request covers the path, the token header and the query text.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/2024-04/graphql.json", request.getPath());
        assertEquals("token-1", request.getHeader("X-Shopify-Storefront-Access-Token"));
        // The expected text spells out the variant field set that VariantFieldsWriter writes.
        assertEquals("query {node(id:\"gid://shopify/Checkout/1\"){__typename,id,... on Checkout{id,ready,lineItems(first:250){edges{node{id,"
                        + "variant{id,requiresShipping,title,product{id,title},price{amount,currencyCode},compareAtPrice{amount,currencyCode},"
                        + "image{url,altText}}}}}}}}",
                JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().get("query").getAsString());
    }

    @Test
    public void graphQlErrorsEndThePolling() throws Exception {
        // An HTTP 200 response whose body has only an errors array.
        server.enqueue(new MockResponse().setBody("{\"errors\":[{\"message\":\"Throttled\"}]}"));

        ApiResult.ApiSuccess result = (ApiResult.ApiSuccess) poll();

        // The errors arrive inside ApiSuccess, with hasErrors set, rather than as a failure, and
        // the single request shows no retry followed.
        assertTrue(result.response.hasErrors);
        assertEquals("Throttled", ((GraphQLError) result.response.errors.get(0)).message);
        assertEquals(1, server.getRequestCount());
    }
}
