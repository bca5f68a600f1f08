/*
 * Serves two unrelated roles through the same three fields. As a BooleanCallback, they hold a
 * type-3 fragment, a list and an adapter, and onResult2 posts a CollectionType3Refresh to the main
 * looper. As a SearchQuery, they are read instead as the query text, the searchable fields and the
 * search types, and define writes a predictiveSearch selection into the builder. Each instance
 * fits only the role its constructor arguments match, since the casts fail otherwise.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import app.checkout2.ProductQueryBuilder;
import app.dialog.AppSettings;
import app.dialog.BooleanCallback;
import graphql.query.QueryBuilder;
import storefront.OrderData;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import app.queries.AppendNameCharNameChar;

public final class SearchCallback implements BooleanCallback, OrderData.SearchQuery {
    public final Object fragment;
    public final Object adapter;
    public final List list;


    public SearchCallback(Object fragment, List list, Object adapter) {
        this.fragment = fragment;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public void onResult2(boolean b) {
        AllCollectionType3Fragment  fragment= (AllCollectionType3Fragment) this.fragment;
        List list = this.list;
        AllCollectionsType3Adapter adapter = (AllCollectionsType3Adapter) this.adapter;
        int requestCode = AllCollectionType3Fragment.REQUEST_CODE;
        // The refresh is posted to the main looper because the result may arrive off the UI
        // thread.
        Objects.requireNonNull(fragment);
        (new Handler(Looper.getMainLooper())).post(new CollectionType3Refresh(fragment, b, list, adapter));
    }

    @Override
    public void define(OrderData.QueryBuilder qb) {
        // An instance used for define needs a String in fragment and Lists in list and adapter;
        // anything else throws a ClassCastException here.
        final String queryText = (String) this.fragment;
        final List searchableFields = this.list;
        final List types =  (List) this.adapter;
        qb.appendField("predictiveSearch");
        qb.builder.append("(query:");
        // The query text is written as a quoted GraphQL string literal right after "query:".
        QueryBuilder.appendQuoted(qb.builder, queryText.toString());
        OrderData.QueryBuilder.ArgumentWriter _parameterMap = qb.new ArgumentWriter(qb.builder);
        // The limit is fixed at 5, so this null check always passes.
        final Integer limit = 5;
        if(limit != null) {
            _parameterMap.addArgument("limit");
            qb.builder.append(limit);
        }
        final OrderData.LimitScope limitScope = OrderData.LimitScope.EACH;
        if(limitScope != null) {
            _parameterMap.addArgument("limitScope");
            qb.builder.append(limitScope.toString());
        }

        OrderData.AvailabilityFilter shopifyGraphQUtils;
        // The Realm instance is closed in finally, and the Boolean setting is read into a local
        // before the close.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        Boolean hideUnavailable;
        try {
            hideUnavailable = AppSettings.getSettings(realm).getHideUnavailableProducts();
        } finally {
            realm.close();
        }
        // Boolean.TRUE.equals treats null like false. For example, a null or false setting gives
        // SHOW, and only true gives HIDE.
        if (Boolean.TRUE.equals(hideUnavailable)) {
            shopifyGraphQUtils = OrderData.AvailabilityFilter.HIDE;
        } else {
            shopifyGraphQUtils = OrderData.AvailabilityFilter.SHOW;
        }

        if(shopifyGraphQUtils != null) {
            _parameterMap.addArgument("unavailableProducts");
            qb.builder.append(shopifyGraphQUtils.toString());
        }

        // The types separator lives outside its loop and the fields separator inside its block.
        // Each starts empty and becomes "," after the first element, so [A, B] is written as
        // "[A,B]", an empty list as "[]", and a null list omits the argument entirely.
        String separator = "";
        if(searchableFields != null) {
            _parameterMap.addArgument("searchableFields");
            qb.builder.append('[');
            String separator2 = "";
            for(OrderData.SearchableField el : (List<OrderData.SearchableField>) searchableFields) {
                qb.builder.append(separator2);
                qb.builder.append(el.toString());
                separator2 = ",";
            }
            qb.builder.append(']');
        }
        if(types != null) {
            _parameterMap.addArgument("types");
            qb.builder.append('[');
            for(OrderData.SearchType el : (List<OrderData.SearchType>) types) {
                qb.builder.append(separator);
                qb.builder.append(el.toString());
                separator = ",";
            }
            qb.builder.append(']');
        }
        // This closes the argument list opened with "(query:".
        qb.builder.append(')');

        // The selection set asks for collections (title, handle, description), then products with
        // the fields from ProductQueryBuilder, then the helper's output followed by
        // trackingParameters. Each block after the first is preceded by a comma.
        qb.builder.append('{');
        {
            StringBuilder sb = qb.builder;
            sb.append("collections");
            sb.append('{');
            QueryBuilder<OrderData.CollectionFields> adapter = new OrderData.CollectionFields(sb);
            adapter.appendField("title");
            adapter.appendField("handle");
            adapter.appendField("description");
            Set<Object> alreadyConsumed = new HashSet<Object>();
            sb.append('}');
        }
        {
            String childSeparator = ",";
            StringBuilder sb = qb.builder;
            sb.append(childSeparator);
            sb.append("products");
            sb.append('{');
            ProductQueryBuilder childBuilder = new ProductQueryBuilder();
            childBuilder.define(new OrderData.ProductFields(sb));
            sb.append('}');
        }

        String childSeparator = ",";
        StringBuilder sb = qb.builder;
        sb.append(childSeparator);
        AppendNameCharNameChar.a(sb, "queries", '{', "text", ',');
        sb.append("trackingParameters");
        sb.append('}');

        // This closes the predictiveSearch selection opened with the '{' above.
        qb.builder.append('}');

    }
}
