package app.events;

/**
 * Posted when the item at {@code index} of a showcase list is selected, with the id of its product.
 */
public class ProductIndexEvent {
    public final int index;
    public final String productId;

    public ProductIndexEvent(int index, String productId) {
        this.index = index;
        this.productId = productId;
    }
}
