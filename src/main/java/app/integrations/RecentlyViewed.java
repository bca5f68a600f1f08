package app.integrations;

import java.util.ArrayList;
import java.util.Iterator;

import com.belrito.BelritoApplication;

/**
 * The products viewed in this run of the app, by id, oldest first.
 */
public final class RecentlyViewed {
    private RecentlyViewed() {
    }

    /** Over a copy, so that the ids can be added to while it runs. */
    public static Iterator<String> iterator(BelritoApplication app) {
        return new ArrayList<>(app.recentlyViewedIds != null ? app.recentlyViewedIds : new ArrayList<>()).iterator();
    }
}
