/*
 * Builds checkout event properties from a Storefront CartSession: the id's value, the total's
 * amount and currency code, and one name and one Item per line edge. A missing id or total leaves
 * its fields null, which Gson omits.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import storefront.OrderData;

/** A checkout as event properties: its id, total and lines. */
public class KlaviyoOrder {
    @SerializedName("CheckoutID")
    public final String checkoutId;
    @SerializedName("Value")
    public final String value;
    @SerializedName("Currency")
    public final String currency;
    @SerializedName("ItemNames")
    public final List<String> itemNames = new ArrayList<>();
    @SerializedName("Items")
    public final List<Item> items = new ArrayList<>();

    public KlaviyoOrder(OrderData.CartSession checkout) {
        checkoutId = checkout.getId() == null ? null : checkout.getId().value;
        // The amount is kept as the string the checkout returns; it is not parsed into a number.
        value = checkout.getTotalPrice() == null ? null : checkout.getTotalPrice().getAmount();
        currency = checkout.getTotalPrice() == null ? null : checkout.getTotalPrice().getCurrencyCode();
        // Without line items or edges both lists stay empty rather than null, so they serialize as
        // [].
        if (checkout.getLineItems() != null && checkout.getLineItems().getEdges() != null) {
            for (OrderData.CheckoutLineItemEdge edge : checkout.getLineItems().getEdges()) {
                OrderData.CheckoutLineItem line = edge.getNode();
                // Both lists are filled in the same loop, so itemNames.get(i) is the title of
                // items.get(i).
                itemNames.add(line.getTitle());
                items.add(new Item(line));
            }
        }
    }

    /** One checkout line. */
    public static class Item {
        @SerializedName("ProductID")
        public String productId;
        @SerializedName("VariantID")
        public String variantId;
        @SerializedName("ProductName")
        public final String productName;
        @SerializedName("Quantity")
        public final Integer quantity;
        @SerializedName("ItemPrice")
        public String itemPrice;

        Item(OrderData.CheckoutLineItem line) {
            productName = line.getTitle();
            quantity = line.getQuantity();
            OrderData.ProductVariant variant = line.getVariant();
            // A line without a variant keeps productId, variantId and itemPrice null, so only name
            // and quantity are sent for it.
            if (variant != null) {
                variantId = variant.getId() == null ? null : variant.getId().value;
                productId = variant.getProduct() == null ? null : variant.getProduct().getId().value;
                // itemPrice is the variant's unit price amount; it is not multiplied by quantity.
                itemPrice = variant.getPrice() == null ? null : variant.getPrice().getAmount();
            }
        }
    }
}
