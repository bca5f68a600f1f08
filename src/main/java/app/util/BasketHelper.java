package app.util;

import com.belrito.BelritoApplication;

import java.util.Iterator;

/**
 * Reads the basket kept by the application.
 */
public final class BasketHelper {
    private BasketHelper() {
    }

    /** The basket's keys (variant ids), in their stored order. */
    public static Iterator<String> basketKeyIterator(BelritoApplication app) {
        return app.getBasket().keySet().iterator();
    }
}
