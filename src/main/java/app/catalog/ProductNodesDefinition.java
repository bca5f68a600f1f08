/*
 * Writes the ProductVariant fragment's field list into a node query's builder; one shared instance
 * serves every query, as it holds no state.
 */
package app.catalog;

import storefront.OrderData;

/** Product variants among nodes: their id, title, price, stock and product. */
public final class ProductNodesDefinition implements OrderData.NodeQueryDefinition {
    public static final ProductNodesDefinition INSTANCE = new ProductNodesDefinition();

    @Override
    public void define(OrderData.NodeQuery query) {
        query.appendFragment("ProductVariant");
        // The last brace has no opening in this string, so it closes what appendFragment opened.
        query.builder.append("id,title,availableForSale,quantityAvailable,price{amount,currencyCode},"
                + "compareAtPrice{amount,currencyCode},image{id,url},product{id,title}}");
    }
}
