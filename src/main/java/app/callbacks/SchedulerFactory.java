package app.callbacks;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import c6.ComponentContainer;
import c6.ComponentFactory;

import java.util.Iterator;
import storefront.OrderData;

/**
 * The shared INSTANCE returns ExecutorsRegistrar.b.get() on every create call.
 */
public final class SchedulerFactory implements ComponentFactory {
    public static final SchedulerFactory INSTANCE = new SchedulerFactory();

    @Override
    public Object create(ComponentContainer container) {
        return ExecutorsRegistrar.b.get();
    }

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
