package app.queries;

import storefront.OrderData;

/** The app's outlined code: four fields of a mailing address. */
public final class AddressFieldsAppender {
    public static void a(OrderData.MailingAddressQuery query, String first, String second, String third,
            String fourth) {
        query.appendField(first);
        query.appendField(second);
        query.appendField(third);
        query.appendField(fourth);
    }
}
