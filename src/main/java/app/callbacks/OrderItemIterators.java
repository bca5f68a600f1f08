package app.callbacks;

import java.util.Iterator;

public final class OrderItemIterators {
    /**
     * Returns a raw Iterator; callers cast its elements.
     */
    public static Iterator itemIterator(da.o_2.b8_2 order) {
        return order.p().n().iterator();
    }
}
