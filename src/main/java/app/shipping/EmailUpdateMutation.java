/*
 * Writes the checkoutEmailUpdateV2 mutation into the request's builder, naming the session
 * checkout by its quoted id, passing the email quoted, and selecting the full checkout fields plus
 * user errors.
 */
package app.shipping;

import com.belrito.BelritoApplication;

import app.checkout2.CheckoutFieldsWriter;
import graphql.query.QueryBuilder;
import storefront.OrderData;

/** Sets the buyer's email on the app's checkout: checkoutEmailUpdateV2. */
public final class EmailUpdateMutation implements OrderData.MutationWriter {
    public final String email;

    public EmailUpdateMutation(String email) {
        this.email = email;
    }

    @Override
    public void define(OrderData.ApiRequest request) {
        request.appendField("checkoutEmailUpdateV2");
        StringBuilder builder = request.builder;
        builder.append("(checkoutId:");
        QueryBuilder.appendQuoted(builder, BelritoApplication.instance.checkout.getId().value);
        builder.append(",email:");
        // The email goes through QueryBuilder's quoting as a string argument, not as raw text.
        QueryBuilder.appendQuoted(builder, email);
        builder.append("){checkout{");
        new CheckoutFieldsWriter().define(new OrderData.CheckoutQuery(builder));
        builder.append("},checkoutUserErrors{code,field,message}}");
    }
}
