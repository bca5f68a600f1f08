package app.queries;

import storefront.OrderData;

/** The app's outlined code: four fields of a customer. */
public final class CustomerFieldsAppender {
    public static void a(OrderData.CustomerQuery query, String first, String second, String third, String fourth) {
        query.appendField(first);
        query.appendField(second);
        query.appendField(third);
        query.appendField(fourth);
    }
}
