/*
 * Builds one page of a collection's products: the collection is looked up as a node, and its
 * products are asked with the page size, cursor, order and sort key held in the fields.
 */
package app.checkout2;

import app.queries.DefaultProductQuery;
import graphql.query.QueryBuilder;
import storefront.OrderData;

/**
 * A page of a collection's products, for a showcase filled from the collection:
 * node(id:"…"){…on Collection{products(first:…,after:…,reverse:…,sortKey:…){…}}}.
 */
public final class CollectionProductsPageQuery implements OrderData.SearchQuery {
    public final String id;
    public final int page;
    public final String cursor;
    public final boolean reverse;
    public final OrderData.CollectionSort sortKey;

    public CollectionProductsPageQuery(String id, int page, String cursor, boolean reverse, OrderData.CollectionSort sortKey) {
        this.id = id;
        this.page = page;
        this.cursor = cursor;
        this.reverse = reverse;
        this.sortKey = sortKey;
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        query.appendField("node");
        query.builder.append("(id:");
        QueryBuilder.appendQuoted(query.builder, id);
        query.builder.append("){");
        new OrderData.NodeQuery(query.builder).appendFragment("Collection");
        // page is passed as the limit, so it is the number of products asked, not a page index;
        // cursor goes to after, so the page starts past that item.
        new OrderData.CollectionFields(query.builder).products(
                args -> args.limit(page).after(cursor).reverse(reverse).sortKey(sortKey), DefaultProductQuery.INSTANCE);
        // These two braces close, in order, the Collection fragment and the node selection opened
        // after the id.
        query.builder.append('}');
        query.builder.append('}');
    }
}
