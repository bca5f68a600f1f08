package app.shipping;

import com.belrito.BelritoApplication;

import graphql.query.QueryBuilder;
import storefront.OrderData;

/**
 * The buyer's address for a checkout that needs no shipping: checkoutShippingAddressUpdateV2 with
 * the checkout's id, total and errors only, as no shipping rate follows.
 */
public final class ShippingRequestFunction implements OrderData.MutationWriter {
    public final OrderData.AddressRequest address;

    public ShippingRequestFunction(OrderData.AddressRequest address) {
        this.address = address;
    }

    @Override
    public void define(OrderData.ApiRequest request) {
        request.appendField("checkoutShippingAddressUpdateV2");
        StringBuilder builder = request.builder;
        builder.append("(shippingAddress:");
        address.appendTo(builder);
        builder.append(",checkoutId:");
        QueryBuilder.appendQuoted(builder, BelritoApplication.instance.checkout.getId().value);
        builder.append("){checkout{id,requiresShipping,totalPrice{amount,currencyCode}},checkoutUserErrors{code,field,message}}");
    }
}
