/*
 * Writes the checkout selection set of a GraphQL query into the StringBuilder held by the passed
 * CheckoutQuery. Every step appends to that one builder, so field order and brace balance depend
 * on the exact order of calls: each '{' opened after a field has to be closed before the next
 * top-level field starts. The nested views GiftCardFields, DiscountApplicationQuery,
 * MailingAddressQuery and LineItemNodeFields are constructed over the same builder reference, so
 * what they write lands inline. The discountApplications and lineItems connections each get a
 * first argument.
 */
package app.checkout2;

import java.util.HashSet;
import java.util.Set;

import shopify.fragments.ShopifyFragments;
import graphql.query.QueryBuilder;
import storefront.OrderData;
import text.StringConcat;
import app.queries.AddressIdFieldsAppender;
import app.queries.AddressFieldsAppender;
import app.queries.AppendCharNameChar;
import app.queries.AppendCharNameCharName;
import app.queries.AppendNameCharName;
import app.queries.AppendNameCharNameChar;

public class CheckoutFieldsWriter implements OrderData.CheckoutQueryDefinition {
    @Override
    public void define(OrderData.CheckoutQuery _queryBuilder) {
        // Each money field is followed by a sub-selection of amount and currencyCode, placed
        // between the braces written around the helper call.
        _queryBuilder.appendField("lineItemsSubtotalPrice");
        _queryBuilder.builder.append('{');
        AppendNameCharName.a(_queryBuilder.builder, "amount", ',', "currencyCode");
        _queryBuilder.builder.append('}');
        _queryBuilder.appendField("appliedGiftCards");
        _queryBuilder.builder.append('{');
        // Gift card fields go through a GiftCardFields view of the same builder; the brace opened
        // before this block closes only after presentmentAmountUsed.
        StringBuilder giftCardBuilder = _queryBuilder.builder;
        QueryBuilder<OrderData.GiftCardFields> giftCardFields = new OrderData.GiftCardFields(giftCardBuilder);
        giftCardFields.appendField("balance");
        giftCardBuilder.append('{');
        giftCardBuilder.append("amount");
        AppendCharNameChar.a(giftCardBuilder, ',', "currencyCode", '}');
        giftCardFields.appendField("amountUsed");
        giftCardBuilder.append('{');
        giftCardBuilder.append("amount");
        AppendCharNameChar.a(giftCardBuilder, ',', "currencyCode", '}');
        giftCardFields.appendField("lastCharacters");
        giftCardFields.appendField("presentmentAmountUsed");
        AppendNameCharNameChar.a(giftCardBuilder.append('{'), "amount", ',', "currencyCode", '}');
        _queryBuilder.builder.append('}');
        _queryBuilder.appendField("note");
        _queryBuilder.appendField("webUrl");
        _queryBuilder.appendField("email");
        _queryBuilder.appendField("taxesIncluded");
        _queryBuilder.appendField("taxExempt");
        _queryBuilder.appendField("requiresShipping");
        _queryBuilder.appendField("paymentDue");
        _queryBuilder.builder.append('{');
        AppendNameCharName.a(_queryBuilder.builder, "amount", ',', "currencyCode");
        _queryBuilder.builder.append('}');
        _queryBuilder.appendField("subtotalPrice");
        _queryBuilder.builder.append('{');
        AppendNameCharName.a(_queryBuilder.builder, "amount", ',', "currencyCode");
        _queryBuilder.builder.append('}');
        _queryBuilder.appendField("totalTax");
        _queryBuilder.builder.append('{');
        AppendNameCharName.a(_queryBuilder.builder, "amount", ',', "currencyCode");
        _queryBuilder.builder.append('}');
        _queryBuilder.appendField("ready");
        _queryBuilder.appendField("currencyCode");
        _queryBuilder.appendField("discountApplications");
        StringBuilder discountArguments = _queryBuilder.builder;
        Set<String> discountArgumentNames = new HashSet<>();
        // The discount connection asks for its first 10 entries; the pieces '(', first, ':', the
        // value and ')' give an argument list such as (first:10).
        Integer discountFirst = 10;
        // A value of 1 means no argument has been written for lineItems yet; it is set to 0 once
        // first is added.
        int lineItemsNoArguments = 1;
        int discountNoArguments;
        if (discountFirst != null) {
            // Each argument name may appear only once per field; adding a name the set already
            // holds throws a RuntimeException.
            if (!discountArgumentNames.add("first")) {
                throw new RuntimeException(StringConcat.concat("Already specified argument ", "first"));
            }
            AppendCharNameChar.a(discountArguments, '(', "first", ':');
            _queryBuilder.builder.append(discountFirst);
            discountNoArguments = 0;
        } else {
            discountNoArguments = 1;
        }
        // Close the argument list only when an argument was written
        if (discountNoArguments == 0) {
            discountArguments.append(')');
        }
        _queryBuilder.builder.append('{');
        StringBuilder discountBuilder = _queryBuilder.builder;
        discountBuilder.append("edges");
        discountBuilder.append('{');
        // The MODE_2 fragment definition writes the discount application fields inside node; the
        // two braces after it close node and then edges.
        ShopifyFragments fragments = ShopifyFragments.MODE_2;
        discountBuilder.append("node");
        discountBuilder.append('{');
        fragments.define(new OrderData.DiscountApplicationQuery(discountBuilder));
        discountBuilder.append('}').append('}');
        // Closes the discountApplications selection.
        _queryBuilder.builder.append('}');
        _queryBuilder.appendField("totalPrice");
        _queryBuilder.builder.append('{');
        AppendNameCharName.a(_queryBuilder.builder, "amount", ',', "currencyCode");
        _queryBuilder.builder.append('}');
        // Same gift card sub-selection as above, written through a new GiftCardFields view over
        // the builder.
        _queryBuilder.appendField("appliedGiftCards");
        _queryBuilder.builder.append('{');
        StringBuilder secondGiftCardBuilder = _queryBuilder.builder;
        QueryBuilder<OrderData.GiftCardFields> secondGiftCardFields = new OrderData.GiftCardFields(secondGiftCardBuilder);
        secondGiftCardFields.appendField("balance");
        secondGiftCardBuilder.append('{');
        secondGiftCardBuilder.append("amount");
        AppendCharNameChar.a(secondGiftCardBuilder, ',', "currencyCode", '}');
        secondGiftCardFields.appendField("amountUsed");
        secondGiftCardBuilder.append('{');
        secondGiftCardBuilder.append("amount");
        AppendCharNameChar.a(secondGiftCardBuilder, ',', "currencyCode", '}');
        secondGiftCardFields.appendField("lastCharacters");
        secondGiftCardFields.appendField("presentmentAmountUsed");
        AppendNameCharNameChar.a(secondGiftCardBuilder.append('{'), "amount", ',', "currencyCode", '}');
        _queryBuilder.builder.append('}');
        _queryBuilder.appendField("shippingAddress");
        _queryBuilder.builder.append('{');
        // Address fields are written through a MailingAddressQuery over the same builder, in the
        // order the helper calls list them, ending with phone.
        OrderData.MailingAddressQuery addressFields = new OrderData.MailingAddressQuery(_queryBuilder.builder);
        AddressIdFieldsAppender.a(addressFields, "formattedArea", "company", "address1", "countryCodeV2");
        AddressFieldsAppender.a(addressFields, "address2", "city", "province", "country");
        AddressFieldsAppender.a(addressFields, "zip", "firstName", "lastName", "name");
        addressFields.appendField("phone");
        _queryBuilder.builder.append('}');
        _queryBuilder.appendField("lineItems");
        StringBuilder lineItemsArguments = _queryBuilder.builder;
        Set<String> lineItemsArgumentNames = new HashSet<>();
        // Requests the first 250 line items, giving an argument list such as (first:250) ahead of
        // the edges block.
        Integer lineItemsFirst = 250;
        if (lineItemsFirst != null) {
            if (!lineItemsArgumentNames.add("first")) {
                throw new RuntimeException(StringConcat.concat("Already specified argument ", "first"));
            }
            AppendCharNameChar.a(lineItemsArguments, '(', "first", ':');
            _queryBuilder.builder.append(lineItemsFirst);
            lineItemsNoArguments = 0;
        }
        if (lineItemsNoArguments == 0) {
            lineItemsArguments.append(')');
        }
        _queryBuilder.builder.append('{');
        StringBuilder lineItemsBuilder = _queryBuilder.builder;
        // The helper opens edges and writes cursor ahead of node, so each edge also returns its
        // cursor.
        AppendNameCharNameChar.a(lineItemsBuilder, "edges", '{', "cursor", ',');
        lineItemsBuilder.append("node");
        lineItemsBuilder.append('{');
        OrderData.LineItemNodeFields lineItemFields = new OrderData.LineItemNodeFields(lineItemsBuilder);
        lineItemFields.appendField("discountAllocations");
        AppendCharNameCharName.b(lineItemsBuilder, '{', "allocatedAmount", '{', "currencyCode");
        // StringBuilder.append returns the same builder, so afterAllocations is lineItemsBuilder;
        // the two trailing braces close allocatedAmount and then discountAllocations.
        StringBuilder afterAllocations = lineItemsBuilder.append(',').append("amount").append('}').append('}');
        lineItemFields.appendField("title");
        lineItemFields.appendField("quantity");
        // Extra line-item fields from VariantFieldsWriter go inside the node braces, before they
        // are closed.
        lineItemFields.variant(new VariantFieldsWriter());
        // Closes node and then edges, in that order.
        afterAllocations.append('}').append('}');
        // Closes the lineItems selection, the last field written.
        _queryBuilder.builder.append('}');
    }
}
