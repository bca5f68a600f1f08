package marketing;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import events.SearchLogger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import timber.log.Timber;

/**
 * The platform's own event client: each event is posted as JSON, {"event": name, "properties": {...}}, to the events
 * endpoint of the host in the system property {@code belrito.events.url} (by default the backend's
 * {@code belrito.backend.url}). Properties gain the platform and the identified customer when attached.
 */
public class MarketingTracker {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static MarketingTracker instance;
    /** The customer the events belong to, once known. */
    private static String customerId;

    public static MarketingTracker get() {
        if (instance == null) {
            instance = new MarketingTracker();
        }
        return instance;
    }

    public static void identify(String id) {
        customerId = id;
    }

    /** Adds what every event carries: the platform, and the customer when one is identified. */
    public static void attach(Map<String, Object> properties) {
        properties.put("platform", "ANDROID");
        if (!TextUtils.isEmpty(customerId)) {
            properties.put("customerId", customerId);
        }
    }

    public static SearchLogger getSearchLogger() {
        return new SearchLogger(get());
    }

    public static String host() {
        return System.getProperty("belrito.events.url", System.getProperty("belrito.backend.url", "http://localhost:8080"));
    }

    /** The event with the common properties added. */
    public void trackEvent(String name, Map<String, Object> properties) {
        attach(properties);
        send(name, properties);
    }

    /**
     * A product added to the cart, with its price rounded to whole units and the sale price when it has one. The
     * extra properties, when given, are sent as well.
     */
    public void trackAddToCart(String productId, String variantName, Integer quantity, int price, Double salePrice,
                               String currency, String origin, String basketId, Map<String, Object> extra) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("productId", productId);
        properties.put("variantName", variantName);
        properties.put("quantity", quantity);
        properties.put("price", price);
        properties.put("salePrice", salePrice);
        properties.put("currency", currency);
        properties.put("origin", origin);
        properties.put("basketId", basketId);
        if (extra != null) {
            properties.putAll(extra);
        }
        trackEvent("add_to_cart", properties);
    }

    /** Posts the event as it is; the answer is only logged. */
    public void send(String name, Map<String, Object> properties) {
        JSONObject body = new JSONObject();
        try {
            body.put("event", name);
            body.put("properties", new JSONObject(properties));
        } catch (JSONException e) {
            Timber.e(e);
            return;
        }
        String url = host().replaceAll("/+$", "") + "/api/events";
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.e(e, "event %s not sent", name);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
