package klaviyo;

import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeatureFlags;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Builds the bodies of Klaviyo's client API (events and profiles) and posts them. The host is the system property
 * {@code belrito.klaviyo.url} (by default Klaviyo's), and the company id the calls end in is the Klaviyo integration's
 * public key.
 */
public final class KlaviyoHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private KlaviyoHelper() {
    }

    /** The payload's fields as a JSON object; fields left null are left out. */
    public static JSONObject toJson(Object payload) {
        try {
            return new JSONObject(GSON.toJson(payload));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An event body: the metric's name, its properties and the profile it belongs to (see wrapProfile). */
    public static JSONObject buildEvent(String name, JSONObject properties, JSONObject profile) {
        try {
            JSONObject metric = new JSONObject().put("data", new JSONObject().put("type", "metric")
                    .put("attributes", new JSONObject().put("name", name)));
            JSONObject attributes = new JSONObject().put("properties", properties).put("metric", metric)
                    .put("profile", profile);
            return new JSONObject().put("data", new JSONObject().put("type", "event").put("attributes", attributes));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A profile body, from the profile's attributes. */
    public static JSONObject wrapProfile(JSONObject attributes) {
        try {
            return new JSONObject().put("data", new JSONObject().put("type", "profile").put("attributes", attributes));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts the body to the endpoint's path on the Klaviyo host; the answer is only logged. */
    public static void post(String endpoint, JSONObject body) {
        HttpUrl url = HttpUrl.get(System.getProperty("belrito.klaviyo.url", "https://a.klaviyo.com/")).newBuilder()
                .encodedPath(HttpUrl.get(endpoint).encodedPath())
                .setQueryParameter("company_id", FeatureFlags.getConfigValue("klaviyo", "publicKey")).build();
        Request request = new Request.Builder().url(url).header("revision", "2024-02-15")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.e(e, "Klaviyo call to %s failed", endpoint);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
