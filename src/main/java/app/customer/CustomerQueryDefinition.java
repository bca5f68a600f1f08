/*
 * Appends the customer's orders selection to a customer query as one fixed string. The limits and
 * ordering are given as arguments inside that string, along with the fields of each order and of
 * its line items.
 */
package app.customer;

import storefront.OrderData;

/** The customer's orders, newest first, with their totals, shipping address, tracking and lines. */
public final class CustomerQueryDefinition implements OrderData.CustomerQueryDefinition {
    public static final CustomerQueryDefinition INSTANCE = new CustomerQueryDefinition();

    @Override
    public void define(OrderData.CustomerQuery query) {
        query.appendField("orders");
        // reverse:true with first:250 takes at most 250 orders from the reversed end of the list.
        // Each order lists at most 250 line items. Anything beyond those limits is not in the
        // response.
        query.builder.append("(first:250,reverse:true){edges{node{id,name,orderNumber,processedAt,financialStatus,"
                + "fulfillmentStatus,statusUrl,currencyCode,totalPrice{amount,currencyCode},"
                + "totalShippingPrice{amount,currencyCode},totalTax{amount,currencyCode},"
                + "shippingAddress{id,address1,address2,city,company,country,countryCodeV2,firstName,lastName,phone,province,zip},"
                + "successfulFulfillments{trackingInfo{number,url}},"
                + "lineItems(first:250){edges{node{title,quantity,originalTotalPrice{amount,currencyCode},"
                + "variant{id,title,image{url},product{id,title}}}}}}}}");
    }
}
