/*
 * Holds one detail of a showcase item as Gson reads it; the item's details list carries these.
 * Every getter returns its field as read, null when the JSON omits it, and type keeps any string
 * the backend sends.
 */
package io.swagger.client.model;

import com.google.gson.annotations.JsonAdapter;
import org.joda.time.DateTime;

/**
 * A detail of a showcase item: an image, product, category or discount it shows and links to.
 */
public class ShowcaseItemDetailDto {
    private String id;
    private TypeEnum type;
    private ImageDto image;
    private String title;
    private String subtitle;
    private String target;
    private String link;
    private String linkType;
    /**
     * visible and clickable are boxed, so each may be null.
     */
    private Boolean visible;
    private Boolean clickable;
    private String discountCode;
    private String discountTarget;
    /**
     * Quantity, price and compareAtPrice stay the strings the JSON gives, so any arithmetic needs
     * parsing first, and an unparsable value fails there.
     */
    private String quantity;
    private String price;
    private String compareAtPrice;
    private String currency;
    private String variantId;
    private String productId;
    private String handle;
    private String color;
    private DateTime endTime;

    public String getId() {
        return id;
    }

    public TypeEnum getType() {
        return type;
    }

    public ImageDto getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTarget() {
        return target;
    }

    public String getLink() {
        return link;
    }

    public String getLinkType() {
        return linkType;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Boolean getClickable() {
        return clickable;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getDiscountTarget() {
        return discountTarget;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getCompareAtPrice() {
        return compareAtPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getProductId() {
        return productId;
    }

    public String getHandle() {
        return handle;
    }

    public String getColor() {
        return color;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    /**
     * Keeps any detail type string, so an unknown type loads instead of failing; the adapter
     * creates it through this public String constructor.
     */
    @JsonAdapter(ValueEnum.Adapter.class)
    public static class TypeEnum extends ValueEnum {
        public TypeEnum(String value) {
            super(value);
        }
    }
}
