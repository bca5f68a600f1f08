package app.product;

import graphql.query.QueryBuilder;
import graphql.query.StringValue;
import storefront.OrderData;

/**
 * Completes the checkout of the given id with a card payment (mode 2, the only one sent):
 * checkoutCompleteWithCreditCardV2 with the payment input, answering the payment's state.
 */
public final class IdMutation implements OrderData.MutationWriter {
    public final StringValue id;
    public final OrderData.CheckoutInput payment;
    public final int mode;

    public IdMutation(StringValue id, OrderData.CheckoutInput payment, int mode) {
        this.id = id;
        this.payment = payment;
        this.mode = mode;
    }

    @Override
    public void define(OrderData.ApiRequest request) {
        request.appendField("checkoutCompleteWithCreditCardV2");
        StringBuilder builder = request.builder;
        builder.append("(checkoutId:");
        QueryBuilder.appendQuoted(builder, id.value);
        builder.append(",payment:");
        payment.appendTo(builder);
        builder.append("){checkout{id,ready},checkoutUserErrors{code,field,message},payment{id,ready,errorMessage}}");
    }
}
