/*
 * Writes a node lookup of one collection by id, selecting only its title through the Collection
 * fragment.
 */
package app.checkout2;

import graphql.query.QueryBuilder;
import storefront.OrderData;

/**
 * The query of one collection by id, with its title: node(id:"…"){…on Collection{id,title}}.
 */
public final class CollectionTitleQuery implements OrderData.SearchQuery {
    public final String id;

    public CollectionTitleQuery(String id) {
        this.id = id;
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        query.appendField("node");
        query.builder.append("(id:");
        QueryBuilder.appendQuoted(query.builder, id);
        query.builder.append("){");
        new OrderData.NodeQuery(query.builder).appendFragment("Collection");
        new OrderData.CollectionFields(query.builder).appendField("title");
        // These two braces close, in order, the Collection fragment and the node selection opened
        // after the quoted id.
        query.builder.append('}');
        query.builder.append('}');
    }
}
