package mutation;

import graphql.query.QueryBuilder;
import graphql.query.StringValue;
import storefront.OrderData;

/**
 * Writes customerAddressDelete for the address id with the customer's access token, selecting the
 * deleted address id and the customer user errors.
 */
public final class AddressDeleteDefinition implements OrderData.MutationWriter {
    public final StringValue addressId;
    public final String customerAccessToken;

    public AddressDeleteDefinition(StringValue addressId, String customerAccessToken) {
        this.addressId = addressId;
        this.customerAccessToken = customerAccessToken;
    }

    @Override // storefront.OrderData.MutationWriter
    public void define(OrderData.ApiRequest mutation) {
        mutation.appendField("customerAddressDelete");
        mutation.builder.append("(id:");
        QueryBuilder.appendQuoted(mutation.builder, addressId.value);
        mutation.builder.append(",customerAccessToken:");
        QueryBuilder.appendQuoted(mutation.builder, customerAccessToken);
        mutation.builder.append("){deletedCustomerAddressId,customerUserErrors{code,field,message}}");
    }
}
