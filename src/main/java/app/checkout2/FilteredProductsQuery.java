/*
 * Writes the arguments of a paginated products field: a page-size limit, an optional filters list,
 * the after cursor, and the reverse flag and sort key taken from the ProductFilter.
 */
package app.checkout2;

import java.util.ArrayList;
import java.util.List;

import storefront.OrderData;

import app.dialog.AppUtils;

import app.model.ProductFilter;

public final class FilteredProductsQuery implements OrderData.CollectionFields.ArgsWriter {

    public final ArrayList filters;

    public final String query;

    public final ProductFilter productFilter;

    public FilteredProductsQuery(ArrayList arrayList, String str, ProductFilter productFilter) {
        this.filters = arrayList;
        this.query = str;
        this.productFilter = productFilter;
    }

    public final void define(OrderData.CollectionFields.ArgsBuilder argsBuilder) {
        List arrayList = this.filters;
        String str = this.query;
        ProductFilter productFilter = this.productFilter;
        argsBuilder.limit(AppUtils.getPageSize());
        // A null list leaves the filters argument out; an empty list still writes it, with empty
        // brackets.
        if (arrayList != null) {
            // Filters are written as a comma separated list
            argsBuilder.addArgument("filters");
            argsBuilder.builder.append('[');
            // The separator is empty before the first filter and a comma afterwards, so filters A,
            // B and C come out as [A,B,C].
            String str2 = "";
            for (OrderData.ProductFilterInput filterValue : (List<OrderData.ProductFilterInput>) arrayList) {
                argsBuilder.builder.append(str2);
                filterValue.appendTo(argsBuilder.builder);
                str2 = ",";
            }
            argsBuilder.builder.append(']');
        }
        argsBuilder.after(str);
        argsBuilder.reverse(productFilter.reverse);
        // productFilter must be non-null, and its sortKey must be a CollectionSort or the cast
        // throws.
        argsBuilder.sortKey((OrderData.CollectionSort) productFilter.sortKey);
    }
}
