/*
 * Copies a Product's fields into Gson-serialized fields under the event property names. The
 * constructor fills the final fields. variantTitle and basketItemId stay null until their setters
 * run, so KlaviyoHelper.toJson leaves them out of a product that is not in the basket.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.model.Product;

/** A product as event properties, with the chosen variant and basket line when it is in the basket. */
public class KlaviyoBasketProduct {
    @SerializedName("ProductID")
    public final String productId;
    @SerializedName("ProductName")
    public final String productName;
    @SerializedName("ProductType")
    public final String productType;
    @SerializedName("Price")
    public final Double price;
    @SerializedName("Currency")
    public final String currency;
    @SerializedName("ImageURL")
    public final String imageUrl;
    @SerializedName("URL")
    public final String url;
    @SerializedName("Categories")
    public final List<String> categories;
    @SerializedName("VariantTitle")
    public String variantTitle;
    @SerializedName("BasketItemID")
    public String basketItemId;

    /**
     * product must be non-null; each field takes its getter's value as is, so a null getter result
     * is omitted from the JSON.
     */
    public KlaviyoBasketProduct(Product product) {
        productId = product.getId();
        productName = product.getTitle();
        productType = product.getProductType();
        price = product.getPrice();
        currency = product.getCurrency();
        imageUrl = product.getImageUrl();
        url = product.getWebUrl();
        // The categories are copied into a new list, so later changes to the product's own list do
        // not reach this payload; a null list stays null and is omitted.
        categories = product.getCategories() == null ? null : new ArrayList<>(product.getCategories());
    }

    public void setVariantTitle(String variantTitle) {
        this.variantTitle = variantTitle;
    }

    public void setBasketItemId(String basketItemId) {
        this.basketItemId = basketItemId;
    }
}
