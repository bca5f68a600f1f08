package app.checkout2;

import java.util.HashSet;
import java.util.Set;

import shopify.fragments.ShopifyFragments;
import graphql.GraphQuery;
import storefront.OrderData;
import text.StringConcat;

/**
 * Writes the checkout selection set as GraphQL text straight into the shared query buffer. Every
 * '{' appended here has a matching '}' later, so adding or removing a field means keeping the
 * braces balanced.
 */
public class CheckoutFieldsWriter implements OrderData.QueryFragment {
    @Override
    public void define(OrderData.QueryBuilder _queryBuilder) {
        _queryBuilder.startField("lineItemsSubtotalPrice");
        // These braces enclose the subfields of lineItemsSubtotalPrice. The same open, helper,
        // close pattern repeats for each money field below.
        _queryBuilder.queryBuilder.append('{');
        androidx.constraintlayout.core.state.o_2.a(_queryBuilder.queryBuilder, "amount", ',', "currencyCode");
        _queryBuilder.queryBuilder.append('}');
        _queryBuilder.startField("appliedGiftCards");
        _queryBuilder.queryBuilder.append('{');
        StringBuilder giftCardBuilder = _queryBuilder.queryBuilder;
        // GiftCardFields wraps the same StringBuilder, so the fields it writes land inside the
        // brace opened just above.
        GraphQuery<OrderData.GiftCardFields> giftCardFields = new OrderData.GiftCardFields(giftCardBuilder);
        giftCardFields.startField("balance");
        giftCardBuilder.append('{');
        giftCardBuilder.append("amount");
        androidx.constraintlayout.core.state.l_2.a(giftCardBuilder, ',', "currencyCode", '}');
        giftCardFields.startField("amountUsed");
        giftCardBuilder.append('{');
        giftCardBuilder.append("amount");
        androidx.constraintlayout.core.state.l_2.a(giftCardBuilder, ',', "currencyCode", '}');
        giftCardFields.startField("lastCharacters");
        giftCardFields.startField("presentmentAmountUsed");
        androidx.constraintlayout.core.state.p_2.a(giftCardBuilder.append('{'), "amount", ',', "currencyCode", '}');
        // Closes appliedGiftCards. Everything after this is a sibling field of the checkout again.
        _queryBuilder.queryBuilder.append('}');
        _queryBuilder.startField("note");
        _queryBuilder.startField("webUrl");
        _queryBuilder.startField("email");
        _queryBuilder.startField("taxesIncluded");
        _queryBuilder.startField("taxExempt");
        _queryBuilder.startField("requiresShipping");
        _queryBuilder.startField("paymentDue");
        _queryBuilder.queryBuilder.append('{');
        androidx.constraintlayout.core.state.o_2.a(_queryBuilder.queryBuilder, "amount", ',', "currencyCode");
        _queryBuilder.queryBuilder.append('}');
        _queryBuilder.startField("subtotalPrice");
        _queryBuilder.queryBuilder.append('{');
        androidx.constraintlayout.core.state.o_2.a(_queryBuilder.queryBuilder, "amount", ',', "currencyCode");
        _queryBuilder.queryBuilder.append('}');
        _queryBuilder.startField("totalTax");
        _queryBuilder.queryBuilder.append('{');
        androidx.constraintlayout.core.state.o_2.a(_queryBuilder.queryBuilder, "amount", ',', "currencyCode");
        _queryBuilder.queryBuilder.append('}');
        _queryBuilder.startField("ready");
        _queryBuilder.startField("currencyCode");
        _queryBuilder.startField("discountApplications");
        // Argument list for discountApplications. The name set makes a second "first" throw
        // instead of writing a duplicate argument.
        StringBuilder discountArguments = _queryBuilder.queryBuilder;
        Set<String> discountArgumentNames = new HashSet<>();
        // The literal 10 is never null, so the else branch cannot run here. The written text is
        // "(first:10)".
        Integer discountFirst = 10;
        // 1 means "no argument written yet". It is cleared to 0 only once "first" is appended, and
        // only then is ')' closed.
        int lineItemsNoArguments = 1;
        int discountNoArguments;
        if (discountFirst != null) {
            if (!discountArgumentNames.add("first")) {
                throw new RuntimeException(StringConcat.concat("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.l_2.a(discountArguments, '(', "first", ':');
            _queryBuilder.queryBuilder.append(discountFirst);
            discountNoArguments = 0;
        } else {
            discountNoArguments = 1;
        }
        // Close the argument list only when an argument was written
        if (discountNoArguments == 0) {
            discountArguments.append(')');
        }
        _queryBuilder.queryBuilder.append('{');
        StringBuilder discountBuilder = _queryBuilder.queryBuilder;
        discountBuilder.append("edges");
        discountBuilder.append('{');
        // Each discount node's fields come from the shared ShopifyFragments definition, so changes
        // there also change this query.
        ShopifyFragments fragments = ShopifyFragments.INSTANCE;
        discountBuilder.append("node");
        discountBuilder.append('{');
        fragments.define(new OrderData.NodeFields(discountBuilder));
        // Closes node and edges. The next append closes discountApplications itself.
        discountBuilder.append('}').append('}');
        _queryBuilder.queryBuilder.append('}');
        _queryBuilder.startField("totalPrice");
        _queryBuilder.queryBuilder.append('{');
        androidx.constraintlayout.core.state.o_2.a(_queryBuilder.queryBuilder, "amount", ',', "currencyCode");
        _queryBuilder.queryBuilder.append('}');
        _queryBuilder.startField("appliedGiftCards");
        _queryBuilder.queryBuilder.append('{');
        StringBuilder secondGiftCardBuilder = _queryBuilder.queryBuilder;
        GraphQuery<OrderData.GiftCardFields> secondGiftCardFields = new OrderData.GiftCardFields(secondGiftCardBuilder);
        secondGiftCardFields.startField("balance");
        secondGiftCardBuilder.append('{');
        secondGiftCardBuilder.append("amount");
        androidx.constraintlayout.core.state.l_2.a(secondGiftCardBuilder, ',', "currencyCode", '}');
        secondGiftCardFields.startField("amountUsed");
        secondGiftCardBuilder.append('{');
        secondGiftCardBuilder.append("amount");
        androidx.constraintlayout.core.state.l_2.a(secondGiftCardBuilder, ',', "currencyCode", '}');
        secondGiftCardFields.startField("lastCharacters");
        secondGiftCardFields.startField("presentmentAmountUsed");
        androidx.constraintlayout.core.state.p_2.a(secondGiftCardBuilder.append('{'), "amount", ',', "currencyCode", '}');
        _queryBuilder.queryBuilder.append('}');
        _queryBuilder.startField("shippingAddress");
        _queryBuilder.queryBuilder.append('{');
        // AddressFields writes into the same buffer, inside the shippingAddress brace.
        OrderData.AddressFields addressFields = new OrderData.AddressFields(_queryBuilder.queryBuilder);
        androidx.constraintlayout.core.state.j_2.a(addressFields, "formattedArea", "company", "address1", "countryCodeV2");
        androidx.constraintlayout.core.state.k_2.a(addressFields, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.k_2.a(addressFields, "zip", "firstName", "lastName", "name");
        addressFields.startField("phone");
        _queryBuilder.queryBuilder.append('}');
        _queryBuilder.startField("lineItems");
        StringBuilder lineItemsArguments = _queryBuilder.queryBuilder;
        Set<String> lineItemsArgumentNames = new HashSet<>();
        // Requests up to 250 line items in one page, giving "lineItems(first:250){".
        Integer lineItemsFirst = 250;
        if (lineItemsFirst != null) {
            if (!lineItemsArgumentNames.add("first")) {
                throw new RuntimeException(StringConcat.concat("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.l_2.a(lineItemsArguments, '(', "first", ':');
            _queryBuilder.queryBuilder.append(lineItemsFirst);
            lineItemsNoArguments = 0;
        }
        if (lineItemsNoArguments == 0) {
            lineItemsArguments.append(')');
        }
        _queryBuilder.queryBuilder.append('{');
        StringBuilder lineItemsBuilder = _queryBuilder.queryBuilder;
        // Each line-item edge selects its cursor before the node.
        androidx.constraintlayout.core.state.p_2.a(lineItemsBuilder, "edges", '{', "cursor", ',');
        lineItemsBuilder.append("node");
        lineItemsBuilder.append('{');
        OrderData.LineItemNodeFields lineItemFields = new OrderData.LineItemNodeFields(lineItemsBuilder);
        lineItemFields.startField("discountAllocations");
        androidx.constraintlayout.core.state.m_2.b(lineItemsBuilder, '{', "allocatedAmount", '{', "currencyCode");
        // afterAllocations is the same buffer as lineItemsBuilder. The appends through it continue
        // the query text, closing the allocation braces.
        StringBuilder afterAllocations = lineItemsBuilder.append(',').append("amount").append('}').append('}');
        lineItemFields.startField("title");
        lineItemFields.startField("quantity");
        // Extra line-item fields from LineItemExtraFields go inside the node braces, before they
        // are closed.
        lineItemFields.appendFields(new LineItemExtraFields());
        // Closes node and edges. The final append closes lineItems.
        afterAllocations.append('}').append('}');
        _queryBuilder.queryBuilder.append('}');
    }
}
