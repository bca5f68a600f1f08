package app.checkout2;

import graphql.query.QueryBuilder;
import storefront.OrderData;

/** A collection by its id: its id and title, for ProfileResultCallback. */
public final class EmailQuery implements OrderData.SearchQuery {
    public final String id;

    public EmailQuery(String id) {
        this.id = id;
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        query.appendField("collection");
        query.builder.append("(id:");
        QueryBuilder.appendQuoted(query.builder, id);
        query.builder.append("){id,title}");
    }
}
