/*
 * Builds placed-order event properties: the order id's value, the total's amount and the order's
 * currency code, plus the source string the caller passes in unchanged.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import storefront.OrderData;

/** A placed order as event properties, and where the customer acted on it from. */
public class KlaviyoOrderTracking {
    @SerializedName("OrderID")
    public final String orderId;
    @SerializedName("Value")
    public final String value;
    @SerializedName("Currency")
    public final String currency;
    @SerializedName("Source")
    public final String source;

    public KlaviyoOrderTracking(OrderData.Order order, String source) {
        orderId = order.getId() == null ? null : order.getId().value;
        value = order.getTotalPrice() == null ? null : order.getTotalPrice().getAmount();
        // The currency comes from the order itself rather than from its total price.
        currency = order.getCurrencyCode();
        this.source = source;
    }
}
