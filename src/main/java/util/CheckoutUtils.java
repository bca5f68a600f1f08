package util;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import storefront.OrderData;

/**
 * Helpers over the Storefront checkout.
 */
public final class CheckoutUtils {
    private CheckoutUtils() {
    }

    /**
     * The checkout's line item edges in order; none for a checkout without line items.
     */
    public static Iterator<OrderData.CheckoutLineItemEdge> lineItems(OrderData.CartSession checkout) {
        OrderData.CheckoutLineItemConnection lineItems = checkout.getLineItems();
        List<OrderData.CheckoutLineItemEdge> edges = lineItems != null ? lineItems.getEdges() : null;
        return edges != null ? edges.iterator() : Collections.<OrderData.CheckoutLineItemEdge>emptyIterator();
    }
}
