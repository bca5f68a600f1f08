package app.queries;

import storefront.OrderData;

/** The app's outlined code: a mailing address's id, then four of its fields. */
public final class AddressIdFieldsAppender {
    public static void a(OrderData.MailingAddressQuery query, String first, String second, String third,
            String fourth) {
        query.begin();
        query.appendField(first);
        query.appendField(second);
        query.appendField(third);
        query.appendField(fourth);
    }
}
