/*
 * Selects a node's checkout fields through CheckoutFieldsWriter; the single shared INSTANCE holds
 * no state.
 */
package app.playback;

import app.checkout2.CheckoutFieldsWriter;
import storefront.OrderData;

/** A checkout node with the checkout's fields. */
public final class NodeQueryDefinition implements OrderData.NodeQueryDefinition {
    public static final NodeQueryDefinition INSTANCE = new NodeQueryDefinition();

    @Override
    public void define(OrderData.NodeQuery query) {
        // Each call builds its own writer.
        query.onCheckout(new CheckoutFieldsWriter());
    }
}
