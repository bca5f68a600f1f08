/*
 * Realm-stored tile of a showcase item, keyed by id. Its fields are public Strings and booleans,
 * with quantity and prices kept as text and with productId, variantId and handle naming the
 * product behind the tile.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A tile of a showcase item: a product, a collection, a link or a discount.
 */
public class ProductVariant extends RealmObject {
    @PrimaryKey
    public String id;
    public String type;
    public String text;
    public String subtitle;
    public String image;
    public String target;
    public String link;
    public String linkType;
    public boolean visible;
    public boolean clickable;
    public String discountCode;
    public String discountTarget;
    /**
     * quantity, price and compareAtPrice are text, so any arithmetic must parse them first.
     */
    public String quantity;
    public String price;
    public String compareAtPrice;
    public String currency;
    public String variantId;
    public String productId;
    public String handle;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getProductId() {
        return productId;
    }
}
