package events;

import app.model.BasketProduct;

/**
 * Posted about one basket product; {@code added} tells whether it was put in the basket.
 */
public class BasketProductEvent {
    public final BasketProduct product;
    public final boolean added;

    public BasketProductEvent(BasketProduct product, boolean added) {
        this.product = product;
        this.added = added;
    }
}
