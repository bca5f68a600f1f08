/*
 * Writes a products field for one page of results. Its arguments come from the page size, the
 * filter's sort key and reverse flag, and an optional after cursor. They are followed by a
 * selection of page info flags and of edges that each hold a cursor and the product fields written
 * by ProductQueryBuilder. Each argument is added only when its value is non-null.
 */
package app.checkout2;

import graphql.query.QueryBuilder;
import app.model.ProductFilter;
import storefront.OrderData;
import app.dialog.AppUtils;
import app.dialog.DialogCloseOrAppend;
import app.queries.AppendNameCharNameChar;

public final class ProductsQuery implements OrderData.SearchQuery {
    public final ProductFilter options;
    public final String after;

    @Override
    public final void define(OrderData.QueryBuilder _queryBuilder) {
        ProductFilter options = this.options;
        String after = this.after;
        _queryBuilder.appendField("products");
        // arguments.first is checked below, and the closing parenthesis is written only when it is
        // false.
        OrderData.QueryBuilder.Arguments arguments = _queryBuilder.new Arguments(_queryBuilder.builder);
        Integer first = AppUtils.getPageSize();
        if (first != null) {
            arguments.addArgument("first");
            _queryBuilder.builder.append(first);
        }
        // options.sortKey must be null or a ProductSortKey; any other type throws
        // ClassCastException.
        OrderData.ProductSortKey sortKey = (OrderData.ProductSortKey) options.sortKey;
        if (sortKey != null) {
            arguments.addArgument("sortKey");
            _queryBuilder.builder.append(sortKey.toString());
        }
        Boolean reverse = options.reverse;
        if (reverse != null) {
            arguments.addArgument("reverse");
            _queryBuilder.builder.append(reverse);
        }
        if (after != null) {
            arguments.addArgument("after");
            // The cursor goes through QueryBuilder.appendQuoted, unlike the page size, sort key
            // and flag, which are appended bare.
            QueryBuilder.appendQuoted(_queryBuilder.builder, after);
        }
        if (!arguments.first) {
            arguments.builder.append(')');
        }
        _queryBuilder.builder.append('{');
        StringBuilder productsBuilder = _queryBuilder.builder;
        AppendNameCharNameChar.a(productsBuilder, "pageInfo", '{', "hasPreviousPage", ',');
        DialogCloseOrAppend.b(productsBuilder, "hasNextPage", '}', ',', "edges");
        productsBuilder.append('{');
        productsBuilder.append("cursor");
        ProductQueryBuilder edgeFields = new ProductQueryBuilder();
        productsBuilder.append(',');
        productsBuilder.append("node");
        productsBuilder.append('{');
        // The product fields go into node through a ProductFields view over the same builder; the
        // two braces after it close node and then edges.
        edgeFields.define(new OrderData.ProductFields(productsBuilder));
        productsBuilder.append('}').append('}');
        _queryBuilder.builder.append('}');
    }

    public ProductsQuery(ProductFilter options, String after) {
        this.options = options;
        this.after = after;
    }
}
