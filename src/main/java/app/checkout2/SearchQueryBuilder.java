/*
 * Writes a GraphQL product search field into the query builder's StringBuilder. The constructor
 * captures the search text, sort options, page cursor, result types and product filters. define
 * appends the search arguments, reading the page size and the hide-unavailable setting at build
 * time. It then appends a selection of page info, available filters, edges with product fields and
 * total count. Optional arguments are written only when non-null, and braces must stay balanced
 * because every part goes into one shared buffer.
 */
package app.checkout2;

import app.queries.AppendCharNameChar;
import storefront.OrderData;
import graphql.query.QueryBuilder;
import app.model.ProductFilter;
import io.realm.Realm;
import app.dialog.AppSettings;
import app.dialog.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchQueryBuilder implements OrderData.SearchQuery {

    public final /* synthetic */ String queryText;
    public final /* synthetic */ ProductFilter sortArgs;
    public final /* synthetic */ String afterCursor;
    public final /* synthetic */ List types;
    public final /* synthetic */ ArrayList productFilters;

    @Override // storefront.OrderData.SearchQuery
    public final void define(OrderData.QueryBuilder queryBuilder) {
        String str = this.queryText;
        ProductFilter productFilter = this.sortArgs;
        String str2 = this.afterCursor;
        List<OrderData.SearchType> list = this.types;
        List<OrderData.ProductFilterInput> list2 = this.productFilters;
        // The helpers below all write into this builder, so the output order is exactly the call
        // order.
        StringBuilder sb = queryBuilder.builder;
        queryBuilder.appendField("search");
        sb.append("(query:");
        // queryText must be non-null; null throws here, after search(query: has already been
        // written to the buffer.
        QueryBuilder.appendQuoted(sb, str.toString());
        // Each addArgument call writes the next argument's name through this writer, and the value
        // is then appended to sb directly.
        OrderData.QueryBuilder.ArgumentWriter argumentWriter = queryBuilder.new ArgumentWriter(sb);
        // The page size comes from app settings at build time; when it is null the first argument
        // is omitted.
        Integer num = AppUtils.getPageSize();
        if (num != null) {
            argumentWriter.addArgument("first");
            sb.append(num);
        }
        // productFilter must be non-null because reverse and sortKey are both read from it.
        Boolean bool = productFilter.reverse;
        if (bool != null) {
            argumentWriter.addArgument("reverse");
            sb.append(bool);
        }
        // With a null cursor no after argument is written; a non-null one is quoted as a string.
        if (str2 != null) {
            argumentWriter.addArgument("after");
            QueryBuilder.appendQuoted(sb, str2);
        }
        // Types and filters are written as comma-joined lists in brackets. The separator starts
        // empty, so two types give [A,B] with no leading comma, and an empty list still writes the
        // argument as [].
        if (list != null) {
            argumentWriter.addArgument("types");
            sb.append('[');
            String str3 = "";
            for (OrderData.SearchType type : list) {
                sb.append(str3);
                sb.append(type.toString());
                str3 = ",";
            }
            sb.append(']');
        }
        if (list2 != null) {
            argumentWriter.addArgument("productFilters");
            sb.append('[');
            String str4 = "";
            for (OrderData.ProductFilterInput productFilterInput : list2) {
                sb.append(str4);
                productFilterInput.appendTo(sb);
                str4 = ",";
            }
            sb.append(']');
        }
        // sortKey is cast to FilterSortOption, so any other type stored in ProductFilter.sortKey
        // throws ClassCastException here.
        OrderData.FilterSortOption sortKey = (OrderData.FilterSortOption) productFilter.sortKey;
        if (sortKey != null) {
            argumentWriter.addArgument("sortKey");
            sb.append(sortKey.toString());
        }
        // A Realm is opened only to read the hide-unavailable setting and is closed in finally,
        // even if the read throws.
        Realm realm = Realm.getDefaultInstance();
        Boolean hideUnavailable;
        try {
            hideUnavailable = AppSettings.getSettings(realm).getHideUnavailableProducts();
        } finally {
            realm.close();
        }
        // Only an explicit TRUE hides unavailable products, while null or FALSE shows them. Either
        // branch yields a constant, so the unavailableProducts argument is written every time.
        OrderData.AvailabilityFilter availabilityFilter = (hideUnavailable == null || !hideUnavailable.equals(Boolean.TRUE)) ? OrderData.AvailabilityFilter.SHOW : OrderData.AvailabilityFilter.HIDE;
        if (availabilityFilter != null) {
            argumentWriter.addArgument("unavailableProducts");
            sb.append(availabilityFilter.toString());
        }
        // Closes the argument list and opens the search selection set, which the last brace of
        // define closes.
        sb.append(')');
        sb.append('{');
        OrderData.PageInfoQuery pageInfoQuery = new OrderData.PageInfoQuery(sb);
        pageInfoQuery.appendField("pageInfo");
        sb.append('{');
        sb.append("hasPreviousPage");
        AppendCharNameChar.a(sb, ',', "hasNextPage", '}');
        // Each filter selects id, type, label and values, and each value selects id, input, label
        // and count; the two closing braces end values and then productFilters.
        pageInfoQuery.appendField("productFilters");
        sb.append('{');
        OrderData.ProductFiltersQuery productFiltersQuery = new OrderData.ProductFiltersQuery(sb);
        productFiltersQuery.appendField("id");
        productFiltersQuery.appendField("type");
        productFiltersQuery.appendField("label");
        productFiltersQuery.appendField("values");
        sb.append('{');
        OrderData.ProductFilterValueQuery productFilterValueQuery = new OrderData.ProductFilterValueQuery(sb);
        productFilterValueQuery.appendField("id");
        productFilterValueQuery.appendField("input");
        productFilterValueQuery.appendField("label");
        productFilterValueQuery.appendField("count");
        sb.append('}');
        sb.append('}');
        // Each edge selects its cursor and a node, and the node's fields come from a Product
        // fragment written into the same buffer.
        pageInfoQuery.appendField("edges");
        sb.append('{');
        sb.append("cursor");
        sb.append(',');
        sb.append("node");
        sb.append('{');
        OrderData.EdgeQuery edgeQuery = new OrderData.EdgeQuery(sb);
        CustomerQueryCallbacks fragmentHelper = CustomerQueryCallbacks.l;
        edgeQuery.appendFragment("Product");
        fragmentHelper.c(new OrderData.ProductFields(sb));
        sb.append('}');
        sb.append('}');
        sb.append('}');
        // totalCount is the last field, and the final brace closes the selection set opened right
        // after the arguments.
        pageInfoQuery.appendField("totalCount");
        sb.append('}');
    }

    /**
     * Arguments in order are the search text, sort options, after cursor, types and product
     * filters; of these, only the last three may be null.
     */
    public SearchQueryBuilder(String str, ProductFilter productFilter, String str2, List list, ArrayList arrayList) {
        this.queryText = str;
        this.sortArgs = productFilter;
        this.afterCursor = str2;
        this.types = list;
        this.productFilters = arrayList;
    }
}
