/*
 * Iterates an order's line-item edges; elements come back untyped, so callers cast them.
 */
package app.callbacks;

import java.util.Iterator;
import storefront.OrderData;

public final class OrderItemIterators {
    public static Iterator itemIterator(OrderData.Order order) {
        return order.getLineItems().getEdges().iterator();
    }
}
