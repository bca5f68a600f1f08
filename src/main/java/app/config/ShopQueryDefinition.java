package app.config;

import com.belrito.BelritoApplication;

import storefront.OrderData;

/**
 * The shipping rates of the app's checkout: the checkout node with its ready flag and its
 * available rates (handle, title and price). ReadyCheck retries while the checkout is not ready.
 */
public final class ShopQueryDefinition implements OrderData.SearchQuery {
    public static final ShopQueryDefinition INSTANCE = new ShopQueryDefinition();

    @Override
    public void define(OrderData.QueryBuilder query) {
        query.node(BelritoApplication.instance.checkout.getId(), node -> node.onCheckout(checkout -> {
            checkout.appendField("ready");
            checkout.appendField("availableShippingRates");
            checkout.builder.append("{ready,shippingRates{handle,title,price{amount,currencyCode}}}");
        }));
    }
}
