/*
 * Writes, into the request's builder, a mutation that sets the app's current checkout to the given
 * rate's handle and asks back the checkout's fields and its user errors.
 */
package app.callbacks;

import com.belrito.BelritoApplication;

import app.checkout2.CheckoutFieldsWriter;
import graphql.query.QueryBuilder;
import storefront.OrderData;

/** Sets the chosen shipping rate on the app's checkout: checkoutShippingLineUpdate. */
public final class CheckoutUpdateQuery implements OrderData.MutationWriter {
    public final OrderData.ShippingRate shippingRate;

    public CheckoutUpdateQuery(OrderData.ShippingRate shippingRate) {
        this.shippingRate = shippingRate;
    }

    @Override
    public void define(OrderData.ApiRequest request) {
        request.appendField("checkoutShippingLineUpdate");
        StringBuilder builder = request.builder;
        builder.append("(checkoutId:");
        // The id comes from the application-wide checkout, so one must exist before define is
        // called.
        QueryBuilder.appendQuoted(builder, BelritoApplication.instance.checkout.getId().value);
        builder.append(",shippingRateHandle:");
        QueryBuilder.appendQuoted(builder, shippingRate.getHandle());
        builder.append("){checkout{");
        // CheckoutFieldsWriter fills the same builder between the braces opened and closed here.
        new CheckoutFieldsWriter().define(new OrderData.CheckoutQuery(builder));
        builder.append("},checkoutUserErrors{code,field,message}}");
    }
}
