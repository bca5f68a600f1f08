package app.checkout2;

import graphql.query.QueryBuilder;
import graphql.query.StringValue;
import storefront.OrderData;

/**
 * Mode 4: a collection by its handle, with its id, title and handle. Mode 1: the recommendations of the product
 * whose id is given, with the fields of a stored product (the product page's).
 */
public final class CheckoutOrRecommendationsQuery implements OrderData.SearchQuery {
    public final String handle;
    public final int mode;

    public CheckoutOrRecommendationsQuery(String handle, int mode) {
        this.handle = handle;
        this.mode = mode;
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        if (mode == 1) {
            query.productRecommendations(new StringValue(handle), new ProductQueryBuilder());
            return;
        }
        query.appendField("collection");
        query.builder.append("(handle:");
        QueryBuilder.appendQuoted(query.builder, handle);
        query.builder.append("){id,title,handle}");
    }
}
