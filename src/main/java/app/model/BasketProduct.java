/*
 * Stores a basket line in Realm that describes one product variant. It pairs the product and
 * variant ids and titles with a price, a currency and the option values that pick the variant, and
 * every field has a getter and setter.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product variant as stored, with the option values that select it.
 */
public class BasketProduct extends RealmObject {
    /**
     * Realm primary key of the stored line; it is kept apart from itemId, productId and variantId,
     * which describe what the line holds.
     */
    @PrimaryKey
    private String id;
    private String itemId;
    private String productId;
    private String variantId;
    private String productTitle;
    private String variantTitle;
    /**
     * Boxed Double, so getPrice can return null, and unboxing it without a check throws.
     */
    private Double price;
    /**
     * The currency code is kept in its own string; the price carries no unit of its own.
     */
    private String currency;
    /**
     * Option values that select the variant, held as linked Variant objects; the getter returns
     * this list itself, so changes made to it affect this product.
     */
    private RealmList<Variant> selectedOptions;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getProductId() {
        return productId;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getVariantTitle() {
        return variantTitle;
    }

    public Double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public RealmList<Variant> getSelectedOptions() {
        return selectedOptions;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setVariantTitle(String variantTitle) {
        this.variantTitle = variantTitle;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSelectedOptions(RealmList<Variant> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }
}
