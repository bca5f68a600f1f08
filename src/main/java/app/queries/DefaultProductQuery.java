package app.queries;

import app.checkout2.ProductQueryBuilder;
import storefront.OrderData;

/**
 * Selects a page of a collection's products: the page info, the collection's filters with their
 * values, and each product with its cursor, as ProductQueryBuilder selects products.
 */
public final class DefaultProductQuery implements OrderData.ProductConnectionQueryDefinition {
    public static final DefaultProductQuery INSTANCE = new DefaultProductQuery();

    @Override // storefront.OrderData.ProductConnectionQueryDefinition
    public void define(OrderData.PageInfoQuery query) {
        query.appendField("pageInfo");
        query.builder.append("{hasPreviousPage,hasNextPage}");
        query.appendField("filters");
        query.builder.append("{id,type,label,values{id,input,label,count}}");
        query.appendField("edges");
        query.builder.append("{cursor,node{");
        new ProductQueryBuilder().define(new OrderData.ProductFields(query.builder));
        query.builder.append("}}");
    }
}
