/*
 * Writes a GraphQL nodes selection for a list of ids into the query builder's text and requests
 * product fields on each node through ProductQueryBuilder.
 */
package app.checkout2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import graphql.query.QueryBuilder;
import graphql.query.StringValue;
import storefront.OrderData;

public final
class NodeIdsQueryBuilder implements OrderData.SearchQuery {
    public final ArrayList ids;

    public
    NodeIdsQueryBuilder(final ArrayList ids) {
        this.ids = ids;
    }

    @Override
    public final
    void define(final OrderData.QueryBuilder queryBuilder) {
        final List ids = this.ids;
        queryBuilder.appendField("nodes");
        queryBuilder.builder.append("(ids:");
        queryBuilder.builder.append('[');
        // The separator is empty before the first id and a comma after it, so ids A and B are
        // written as (ids:["A","B"]) with each id quoted.
        String value = "";
        final Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            // Every list element must be a StringValue, or the cast throws.
            final StringValue stringValue = (StringValue)iterator.next();
            queryBuilder.builder.append(value);
            QueryBuilder.appendQuoted(queryBuilder.builder, stringValue.value);
            value = ",";
        }
        queryBuilder.builder.append(']');
        queryBuilder.builder.append(')');
        queryBuilder.builder.append('{');
        (new OrderData.NodeQuery(queryBuilder.builder)).onProduct(new ProductQueryBuilder());
        queryBuilder.builder.append('}');
    }
}
