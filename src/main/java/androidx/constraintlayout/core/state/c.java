package androidx.constraintlayout.core.state;

import app.checkout2.ProductQueryBuilder;
import graphql.query.QueryBuilder;
import storefront.OrderData;

/**
 * The query of one product by its handle: product(handle:"…"){…the product's fields…}.
 */
public final class c implements OrderData.SearchQuery {
    public final String handle;

    public c(String handle) {
        this.handle = handle;
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        query.appendField("product");
        query.builder.append("(handle:");
        QueryBuilder.appendQuoted(query.builder, handle);
        query.builder.append("){");
        new ProductQueryBuilder().define(new OrderData.ProductFields(query.builder));
        query.builder.append('}');
    }
}
