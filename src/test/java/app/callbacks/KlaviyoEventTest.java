/*
 * Sends one Klaviyo event through MiscUtils.sendJsonEvent and inspects what reaches a
 * MockWebServer. setUp points the Klaviyo URL property at the server, enables the klaviyo
 * integration with public key PK1 in the static FeatureFlags.integrations map, and leaves a single
 * UserProfile in Realm; tearDown undoes the property and the map so later tests start clean. The
 * test then reads the recorded request's path and its nested JSON body: the metric name, the
 * product's properties and the customer's profile.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;

import app.model.FeatureFlags;
import app.model.Product;
import app.model.UserProfile;
import com.google.gson.Gson;
import io.realm.Realm;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import klaviyo.KlaviyoBasketProduct;
import klaviyo.KlaviyoHelper;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Klaviyo event goes to the Klaviyo host of the settings, with the shop's public key and the signed-in customer. */
@RunWith(RobolectricTestRunner.class)
public class KlaviyoEventTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Read as the event host: the request is expected on the mock server, not on the host in
        // the URL passed to sendJsonEvent.
        System.setProperty("belrito.klaviyo.url", server.url("/").toString());
        Map<String, String> klaviyo = new HashMap<>();
        klaviyo.put("enabled", "true");
        klaviyo.put("publicKey", "PK1");
        FeatureFlags.integrations.put("klaviyo", klaviyo);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Emptied first so the profile checked below is the only one stored.
        realm.deleteAll();
        realm.copyToRealmOrUpdate(new Gson().fromJson("{\"customerId\":\"42\",\"email\":\"a@b.co\"}", UserProfile.class));
        realm.commitTransaction();
    }

    @After
    public void tearDown() throws Exception {
        FeatureFlags.integrations.clear();
        System.clearProperty("belrito.klaviyo.url");
        server.shutdown();
    }

    @Test
    public void postsTheEventWithTheProductAndTheCustomersProfile() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(202));
        Product product = new Gson().fromJson("{\"id\":\"p7\",\"title\":\"Shirt\",\"price\":12.5}", Product.class);
        KlaviyoBasketProduct properties = new KlaviyoBasketProduct(product);
        properties.setVariantTitle("Red");

        // The URL passed ends in company_id=; the expected path has PK1 appended and the mock
        // server in place of the given host.
        MiscUtils.sendJsonEvent("Added To Cart", KlaviyoHelper.toJson(properties),
                "https://a.klaviyo.com/client/events/?company_id=");

        // Bounded wait: takeRequest returns null after 5 seconds, so a send that never happens
        // fails the test instead of hanging it.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/client/events/?company_id=PK1", request.getPath());
        JSONObject attributes = new JSONObject(request.getBody().readUtf8()).getJSONObject("data")
                .getJSONObject("attributes");
        assertEquals("Added To Cart", attributes.getJSONObject("metric").getJSONObject("data")
                .getJSONObject("attributes").getString("name"));
        assertEquals("Shirt", attributes.getJSONObject("properties").getString("ProductName"));
        assertEquals("Red", attributes.getJSONObject("properties").getString("VariantTitle"));
        JSONObject profile = attributes.getJSONObject("profile").getJSONObject("data");
        assertEquals("profile", profile.getString("type"));
        assertEquals("a@b.co", profile.getJSONObject("attributes").getString("email"));
        // The profile's customerId 42 travels as external_id, as a string.
        assertEquals("42", profile.getJSONObject("attributes").getString("external_id"));
    }
}
