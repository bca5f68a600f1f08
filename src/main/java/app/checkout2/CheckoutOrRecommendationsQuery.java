package app.checkout2;

import graphql.query.QueryBuilder;
import storefront.OrderData;

/** A collection by its handle (mode 4, the only one sent): its id and title. */
public final class CheckoutOrRecommendationsQuery implements OrderData.SearchQuery {
    public final String handle;
    public final int mode;

    public CheckoutOrRecommendationsQuery(String handle, int mode) {
        this.handle = handle;
        this.mode = mode;
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        query.appendField("collection");
        query.builder.append("(handle:");
        QueryBuilder.appendQuoted(query.builder, handle);
        query.builder.append("){id,title}");
    }
}
