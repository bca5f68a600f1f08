/*
 * Sends a checkoutLineItemsReplace mutation through the app's graph client to a MockWebServer
 * whose answer each test queues, and waits on a latch for UpdateLineItemsFunction to hand its
 * success flag and results to the callback. setUp points storefrontUrl at the server and stores a
 * currency with country DE and the language de, which the mutation's context directive is expected
 * to carry; the tests then check app.checkout and the delivered values.
 */
package app.checkout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrito.BelritoApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.dialog.AppUtils;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import storefront.OrderData;

/** The checkout the shop answers to a line-items change becomes the app's checkout, in the buyer's market. */
@RunWith(RobolectricTestRunner.class)
public class LineItemsCheckoutTest {
    MockWebServer server = new MockWebServer();
    BelritoApplication app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = BelritoApplication.instance;
        app.storefrontUrl = server.url("/").toString();
        // The country and currency chosen on an earlier run, and the language the user chose.
        app.preferences.edit().putString("currentCurrency", "{\"code\":\"EUR\",\"countryCode\":\"DE\"}")
                .putString("languageCode", "de").commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    Object[] replaceLineItems(String answer) throws Exception {
        // The queued body wraps the given answer as data.checkoutLineItemsReplace, the field the
        // mutation asks for.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"checkoutLineItemsReplace\":" + answer + "}}"));
        OrderData.ApiRequest request = OrderData.mutation(AppUtils.getDirectives(), mutation -> mutation.builder
                .append("checkoutLineItemsReplace(checkoutId:\"gid://shopify/Checkout/5\",lineItems:[])"
                        + "{checkout{id},checkoutUserErrors{message}}"));
        AtomicReference<Object[]> delivered = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // The call is enqueued rather than run in place, so the callback stores its values and
        // counts the latch down while the test thread waits on the latch.
        app.getGraphClient().mutateGraph(request).enqueue(new UpdateLineItemsFunction(request, (success, results) -> {
            delivered.set(new Object[]{success, results});
            done.countDown();
        }));
        // Fails after 10 seconds rather than hanging when no answer is delivered.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return delivered.get();
    }

    @Test
    public void theAnsweredCheckoutIsTheAppsCheckout() throws Exception {
        Object[] result = replaceLineItems("{\"checkout\":{\"id\":\"gid://shopify/Checkout/5\"},\"checkoutUserErrors\":[]}");

        assertEquals(true, result[0]);
        assertEquals("gid://shopify/Checkout/5", app.checkout.getId().value);
        // The stored country DE and language de both appear upper-case in the inContext directive.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("mutation @inContext(country:DE,language:DE) {"));
    }

    @Test
    public void aUserErrorKeepsTheCheckoutAndGivesItsMessage() throws Exception {
        // Clearing the checkout first means a null at the end shows the error answer set none.
        app.setCheckout(null);

        Object[] result = replaceLineItems("{\"checkout\":null,\"checkoutUserErrors\":[{\"message\":\"Variant is sold out\"}]}");

        assertFalse((Boolean) result[0]);
        // The single result is a map carrying the user error's message.
        Map<?, ?> error = (Map<?, ?>) ((Object[]) result[1])[0];
        assertEquals(Boolean.FALSE, error.get("error"));
        assertEquals("Variant is sold out", error.get("message"));
        assertEquals(null, app.checkout);
    }
}
