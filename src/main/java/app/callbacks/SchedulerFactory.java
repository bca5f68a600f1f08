package app.callbacks;

import java.util.Iterator;
import storefront.OrderData;

/**
 * The shared INSTANCE was the component factory of Firebase's background executor, which
 * firebase-common keeps private to ExecutorsRegistrar and registers itself.
 */
public final class SchedulerFactory {
    public static final SchedulerFactory INSTANCE = new SchedulerFactory();

    /**
     * The capacity is only a starting size; the builder grows if the four parts are longer.
     */
    public static StringBuilder concat(int capacity, String part1, String part2, String part3, String part4) {
        return new StringBuilder(capacity).append(part1).append(part2).append(part3).append(part4);
    }

    public static Iterator cartItemIterator(OrderData.CartSession session) {
        return session.getLineItems().getEdges().iterator();
    }
}
