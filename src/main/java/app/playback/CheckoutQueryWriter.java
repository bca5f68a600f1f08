/*
 * Writes one fixed checkout selection into the StringBuilder owned by queryBuilder2. The selection
 * covers applied gift cards with their money fields, the first discount application reached
 * through edges and node, and the available shipping rates. Every nested writer here,
 * GiftCardFields, DiscountApplicationQuery and the helper calls, appends to that same builder.
 * Each brace opened here must therefore be closed in that one buffer, in order. The shared
 * instances differ only in type, which define does not consult.
 */
package app.playback;

import java.util.HashSet;

import app.checkout2.ResultCallback2;
import shopify.fragments.ShopifyFragments;
import storefront.OrderData;
import app.queries.AppendCharNameChar;
import app.queries.AppendNameCharNameChar;

public final class CheckoutQueryWriter implements OrderData.CheckoutQueryDefinition, ResultCallback2 {
    public static final CheckoutQueryWriter TYPE_NINE = new CheckoutQueryWriter(9);
    public static final CheckoutQueryWriter TYPE_ONE = new CheckoutQueryWriter(1);
    public static final CheckoutQueryWriter TYPE_THREE = new CheckoutQueryWriter(3);
    public static final CheckoutQueryWriter TYPE_ZERO = new CheckoutQueryWriter(0);
    public final int type;

    public CheckoutQueryWriter(int i) {
        this.type = i;
    }

    @Override
    public void define(OrderData.CheckoutQuery queryBuilder2) {
        queryBuilder2.appendField("appliedGiftCards");
        queryBuilder2.builder.append('{');
        StringBuilder sb;
        // GiftCardFields wraps the very builder of queryBuilder2, so its appendField calls land
        // inside the brace opened just before.
        graphql.query.QueryBuilder<OrderData.GiftCardFields> giftCardQuery = new OrderData.GiftCardFields(sb = queryBuilder2.builder);
        giftCardQuery.appendField("balance");
        sb.append('{');
        sb.append("amount");
        AppendCharNameChar.a(sb, ',', "currencyCode", '}');
        giftCardQuery.appendField("amountUsed");
        sb.append('{');
        sb.append("amount");
        AppendCharNameChar.a(sb, ',', "currencyCode", '}');
        giftCardQuery.appendField("lastCharacters");
        giftCardQuery.appendField("presentmentAmountUsed");
        AppendNameCharNameChar.a(sb.append('{'), "amount", ',', "currencyCode", '}');
        queryBuilder2.builder.append('}');
        queryBuilder2.appendField("discountApplications");
        StringBuilder sb5 = queryBuilder2.builder;
        // The set rejects an argument name written twice in one argument list. Since it is fresh
        // and only "first" is added, the check passes and the argument is written with the value
        // 1.
        HashSet hashSet = new HashSet();
        Integer first = 1;
        boolean firstArgument = true;
        if (first != null) {
            if (!hashSet.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            AppendCharNameChar.a(sb5, '(', "first", ':');
            queryBuilder2.builder.append(first);
            firstArgument = false;
        }
        // Close the argument list only when an argument was written
        if (!firstArgument) {
            sb5.append(')');
        }
        // This brace opens the connection's selection; it is closed only after edges and node are
        // written.
        queryBuilder2.builder.append('{');
        StringBuilder sb6 = queryBuilder2.builder;
        sb6.append("edges");
        sb6.append('{');
        // MODE_2 supplies the node's fields by defining them on a DiscountApplicationQuery built
        // over the same builder.
        ShopifyFragments node = ShopifyFragments.MODE_2;
        sb6.append("node");
        sb6.append('{');
        node.define(new OrderData.DiscountApplicationQuery(sb6));
        // The two braces close node and then edges; the following append closes
        // discountApplications.
        sb6.append('}').append('}');
        queryBuilder2.builder.append('}');
        // The shipping-rate block appends ready, shippingRates with handle, price and title, then
        // closes the outer brace below.
        queryBuilder2.appendField("availableShippingRates");
        queryBuilder2.builder.append('{');
        StringBuilder sb7 = queryBuilder2.builder;
        AppendNameCharNameChar.a(sb7, "ready", ',', "shippingRates", '{');
        AppendNameCharNameChar.a(sb7, "handle", ',', "price", '{');
        AppendNameCharNameChar.a(sb7, "currencyCode", ',', "amount", '}');
        AppendCharNameChar.a(sb7, ',', "title", '}');
        queryBuilder2.builder.append('}');
    }

    @Override
    public void onResult(boolean z, Object[] objArr) {
    }
}
