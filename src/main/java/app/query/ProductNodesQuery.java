package app.query;

import app.checkout2.ProductQueryBuilder;
import storefront.OrderData;

/** Products among nodes, with the product fields ProductQueryBuilder writes (as NodeIdsQueryBuilder asks them). */
public final class ProductNodesQuery implements OrderData.NodeQueryDefinition {
    public static final ProductNodesQuery INSTANCE = new ProductNodesQuery();

    @Override
    public void define(OrderData.NodeQuery query) {
        query.onProduct(new ProductQueryBuilder());
    }
}
