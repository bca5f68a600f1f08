package app.queries;

import storefront.OrderData;

/** The app's outlined code: the checkout's fields, then two characters and a name. */
public final class CheckoutFieldsAppender {
    public static void a(StringBuilder builder, OrderData.CheckoutQueryDefinition fields, char first, char second,
            String next) {
        fields.define(new OrderData.CheckoutQuery(builder));
        builder.append(first);
        builder.append(second);
        builder.append(next);
    }
}
