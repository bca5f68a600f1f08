package app.integrations;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

import com.belrito.BelritoApplication;

/**
 * The products viewed, by id, oldest first, kept in the preferences from one run of the app to the
 * next; start-up takes those still stored into the application's recentlyViewedIds.
 */
public final class RecentlyViewed {
    static final String KEY = "recentlyViewed";

    private RecentlyViewed() {
    }

    /** Over a copy, so that the ids can be added to while it runs. */
    public static Iterator<String> iterator(BelritoApplication app) {
        return read(app).iterator();
    }

    /** The product page records the product it shows: it becomes the newest, here and in this run's list. */
    public static void add(BelritoApplication app, String productId) {
        ArrayList<String> ids = read(app);
        ids.remove(productId);
        ids.add(productId);
        app.preferences.edit().putString(KEY, new JSONArray(ids).toString()).apply();
        if (app.recentlyViewedIds == null) {
            app.recentlyViewedIds = new ArrayList<>();
        }
        app.recentlyViewedIds.remove(productId);
        app.recentlyViewedIds.add(productId);
    }

    static ArrayList<String> read(BelritoApplication app) {
        ArrayList<String> ids = new ArrayList<>();
        try {
            JSONArray stored = new JSONArray(app.preferences.getString(KEY, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                ids.add(stored.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return ids;
    }
}
