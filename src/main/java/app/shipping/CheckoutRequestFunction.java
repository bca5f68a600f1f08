/*
 * Writes the checkoutShippingAddressUpdateV2 mutation into the request's builder: the address
 * input, the session checkout's quoted id, then the full checkout field selection and any user
 * errors.
 */
package app.shipping;

import com.belrito.BelritoApplication;

import app.checkout2.CheckoutFieldsWriter;
import graphql.query.QueryBuilder;
import storefront.OrderData;

/** Sets the shipping address of the app's checkout: checkoutShippingAddressUpdateV2. */
public final class CheckoutRequestFunction implements OrderData.MutationWriter {
    public final OrderData.AddressRequest address;

    public CheckoutRequestFunction(OrderData.AddressRequest address) {
        this.address = address;
    }

    @Override
    public void define(OrderData.ApiRequest request) {
        request.appendField("checkoutShippingAddressUpdateV2");
        StringBuilder builder = request.builder;
        builder.append("(shippingAddress:");
        address.appendTo(builder);
        builder.append(",checkoutId:");
        // Reads the application's current checkout, so one must be set before define runs; a null
        // checkout throws here.
        QueryBuilder.appendQuoted(builder, BelritoApplication.instance.checkout.getId().value);
        builder.append("){checkout{");
        new CheckoutFieldsWriter().define(new OrderData.CheckoutQuery(builder));
        builder.append("},checkoutUserErrors{code,field,message}}");
    }
}
