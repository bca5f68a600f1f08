/*
 * Writes one of two customer mutations into a GraphQL request, chosen by kind. A kind of 0 renews
 * a customer access token. Any other value associates the token with the app's current checkout
 * and selects that checkout's fields through CheckoutFieldsWriter.
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import storefront.OrderData;

import graphql.query.QueryBuilder;
import graphql.query.StringValue;

public final class CustomerAccessMutation implements OrderData.MutationWriter {

    /**
     * 0 selects the token renewal; every other value selects the checkout association.
     */
    public final int kind;

    /**
     * Holds the customer access token in both branches; it must be non-null, since toString is
     * called on it.
     */
    public final String value;

    public CustomerAccessMutation(String str, int kind) {
        this.kind = kind;
        this.value = str;
    }

    @Override
    public final void define(OrderData.ApiRequest request) {
        switch (this.kind) {
            case 0:
                String str = this.value;
                request.appendField("customerAccessTokenRenew");
                StringBuilder builderAccessRenewValue = request.builder;
                builderAccessRenewValue.append("(customerAccessToken:");
                QueryBuilder.appendQuoted(request.builder, str.toString());
                builderAccessRenewValue.append(')');
                builderAccessRenewValue.append('{');
                // The selection asks for userErrors (field and message) and the renewed token with
                // its expiry; the brace appended next closes the one opened just before.
                builderAccessRenewValue.append("userErrors").append('{').append("field").append(',').append("message").append('}').append(',').append("customerAccessToken").append('{').append("accessToken").append(',').append("expiresAt").append('}');
                request.builder.append('}');
                return;
            default:
                String str1 = this.value;
                // The checkout id is read at the moment the request is written, so the app-wide
                // checkout must already exist and have an id.
                StringValue stringValue = BelritoApplication.instance.checkout.getId();
                request.appendField("checkoutCustomerAssociateV2");
                StringBuilder builderCheckout = request.builder;
                builderCheckout.append("(checkoutId:");
                QueryBuilder.appendQuoted(request.builder, stringValue.value);
                builderCheckout.append(",customerAccessToken:");
                QueryBuilder.appendQuoted(request.builder, str1.toString());
                builderCheckout.append(')');
                builderCheckout.append('{');
                // The checkout fields sit in a nested checkout block; it is the only selection, so
                // no comma precedes it, and the final brace closes the mutation's selection set.
                CheckoutFieldsWriter checkoutFieldsWriter = new CheckoutFieldsWriter();
                StringBuilder mBuilder = builderCheckout;
                mBuilder.append("checkout");
                mBuilder.append('{');
                checkoutFieldsWriter.define(new OrderData.CheckoutQuery(mBuilder));
                mBuilder.append('}');
                request.builder.append('}');
                return;
        }
    }
}
