package app.checkout2;

import app.playback.NodeQueryDefinition;
import graphql.query.StringValue;
import storefront.OrderData;

/** The node of the given id with the checkout's fields (mode 0, the only one sent). */
public final class ProductQuery implements OrderData.SearchQuery {
    public final StringValue id;
    public final int mode;

    public ProductQuery(StringValue id, int mode) {
        this.id = id;
        this.mode = mode;
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        query.node(id, NodeQueryDefinition.INSTANCE);
    }
}
