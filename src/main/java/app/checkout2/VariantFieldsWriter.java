/*
 * Appends a product-variant field selection to a query: shipping requirement, title, the product's
 * title, price and compare-at price each as amount with currency code, and image fields. Each
 * opened brace is closed before the next field, so the output nests correctly inside the caller's
 * selection set.
 */
package app.checkout2;

import storefront.OrderData;

public class VariantFieldsWriter implements OrderData.VariantFields {

    @Override // storefront.OrderData.VariantFields
    public void appendVariantFields(OrderData.VariantQueryBuilder builder) {
        builder.appendField("requiresShipping");
        builder.appendField("title");
        builder.appendField("product");
        builder.builder.append('{');
        // The product sub-selection goes into the same buffer through a ProductFields view and is
        // limited to the title.
        OrderData.ProductFields productFields = new OrderData.ProductFields(builder.builder);
        productFields.appendField("title");
        builder.builder.append('}');
        builder.appendField("price");
        builder.builder.append('{');
        builder.builder.append("amount").append(',').append("currencyCode");
        builder.builder.append('}');
        builder.appendField("compareAtPrice");
        builder.builder.append('{');
        builder.builder.append("amount").append(',').append("currencyCode");
        builder.builder.append('}');
        builder.appendField("image");
        builder.builder.append('{');
        OrderData.ImageQuery imageFields = new OrderData.ImageQuery(builder.builder);
        imageFields.appendFields();
        builder.builder.append('}');
    }
}
