package app.callbacks;

import android.content.SharedPreferences;
import android.webkit.WebResourceRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import com.belrito.BelritoApplication;

import klaviyo.KlaviyoHelper;
import klaviyo.KlaviyoProfile;

public final class MiscUtils {
    /**
     * String.valueOf turns null into "null", so null gives 4 + n. For example, ("abc", 2) gives 5.
     */
    public static int offsetLength(String str, int n) {
        return String.valueOf(str).length() + n;
    }

    /**
     * If k1 equals k2, v2 overwrites v1 and the map holds one entry.
     */
    public static HashMap mapOf(String k1, String v1, String k2, String v2) {
        HashMap map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    public static void putPref(SharedPreferences sp, String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** Keeps a value in the app's preferences, as a list page does with its category's name. */
    public static void putPref(String key, String value) {
        putPref(BelritoApplication.instance.preferences, key, value);
    }

    /**
     * Each call builds its profile from a new KlaviyoProfile, so it carries the customer signed in at that moment.
     */
    public static void sendJsonEvent(String eventName, JSONObject json, String endpoint) {
        KlaviyoHelper.post(endpoint, KlaviyoHelper.buildEvent(eventName, json, KlaviyoHelper.wrapProfile(KlaviyoHelper.toJson(new KlaviyoProfile()))));
    }

    /**
     * Exact match on the whole URL string, unlike the substring check in CommonHelpers.
     */
    public static boolean urlInList(WebResourceRequest req, ArrayList list) {
        return list.contains(req.getUrl().toString());
    }
}
