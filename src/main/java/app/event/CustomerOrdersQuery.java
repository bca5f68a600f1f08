/*
 * Writes one GraphQL mutation field into a request's shared text builder: the field name, its two
 * quoted arguments, then the selection it reads back.
 */
package app.event;

import graphql.query.QueryBuilder;
import graphql.query.StringValue;
import storefront.OrderData;

/** Makes an address the customer's default one: customerDefaultAddressUpdate with the customer's token. */
public final class CustomerOrdersQuery implements OrderData.MutationWriter {
    public final String accessToken;
    public final StringValue addressId;

    public CustomerOrdersQuery(String accessToken, StringValue addressId) {
        this.accessToken = accessToken;
        this.addressId = addressId;
    }

    @Override
    public void define(OrderData.ApiRequest request) {
        request.appendField("customerDefaultAddressUpdate");
        // Arguments go straight onto the request's builder after the field name, so appendField
        // must run first; both the token and the id's value go through appendQuoted, never pasted
        // raw.
        StringBuilder builder = request.builder;
        builder.append("(customerAccessToken:");
        QueryBuilder.appendQuoted(builder, accessToken);
        builder.append(",addressId:");
        QueryBuilder.appendQuoted(builder, addressId.value);
        builder.append("){customer{id,defaultAddress{id}},customerUserErrors{code,field,message}}");
    }
}
