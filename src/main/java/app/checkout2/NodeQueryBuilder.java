/*
 * Writes a GraphQL node lookup by a quoted collection id and narrows it with a Collection
 * fragment. The fragment's products selection takes its arguments from FilteredProductsQuery,
 * built from the filters, argument and filter, and its product fields from DefaultProductQuery.
 */
package app.checkout2;

import java.util.ArrayList;

import app.model.ProductFilter;
import app.queries.DefaultProductQuery;
import graphql.query.QueryBuilder;
import storefront.OrderData;

public final
class NodeQueryBuilder implements OrderData.SearchQuery {
    public final String collectionId;
    public final ArrayList filters;
    public final String argument;
    public final ProductFilter filter;

    public
    NodeQueryBuilder(final String collectionId, final ArrayList filters, final String argument, final ProductFilter filter) {
        this.collectionId = collectionId;
        this.filters = filters;
        this.argument = argument;
        this.filter = filter;
    }

    @Override
    public final
    void define(final OrderData.QueryBuilder queryBuilder) {
        final String collectionId = this.collectionId;
        final ArrayList filters = this.filters;
        final String argument = this.argument;
        final ProductFilter filter = this.filter;
        queryBuilder.appendField("node");
        queryBuilder.builder.append("(id:");
        // The id is written in quotes, giving text such as node(id:"X"){ followed by the fragment.
        QueryBuilder.appendQuoted(queryBuilder.builder, collectionId);
        queryBuilder.builder.append(')');
        queryBuilder.builder.append('{');
        (new OrderData.NodeQuery(queryBuilder.builder)).appendFragment("Collection");
        new OrderData.CollectionFields(queryBuilder.builder).products(new FilteredProductsQuery(filters, argument, filter), DefaultProductQuery.INSTANCE);
        queryBuilder.builder.append('}');
        queryBuilder.builder.append('}');
    }
}
