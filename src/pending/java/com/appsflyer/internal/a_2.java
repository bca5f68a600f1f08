package com.appsflyer.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.checkout2.AppStartup;
import app.checkout2.ProductQueryBuilder;
import app.checkout2.TaskRunner;
import graphql.query.QueryBuilder;
import graphql.query.StringValue;
import storefront.OrderData;

/**
 * The app's lambdas on one captured value. 4: the query of the products with the given global ids,
 * nodes(ids:[…]){…on Product{…}}. 5: the launch's "needProducts" section: the products of the
 * launch's ids are loaded, then the launch syncs the favourites on the main thread.
 */
public final class a_2 implements OrderData.SearchQuery, Runnable {
    public final Object target;
    public final int mode;

    public a_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        List<StringValue> ids = (List<StringValue>) target;
        query.appendField("nodes");
        query.builder.append("(ids:[");
        String separator = "";
        for (StringValue id : ids) {
            query.builder.append(separator);
            QueryBuilder.appendQuoted(query.builder, id.value);
            separator = ",";
        }
        query.builder.append("]){");
        new OrderData.NodeQuery(query.builder).onProduct(new ProductQueryBuilder());
        query.builder.append('}');
    }

    @Override
    public void run() {
        AppStartup startup = (AppStartup) target;
        AppStartup.fetchProductsByIds(
                loaded -> new Handler(Looper.getMainLooper()).post(new TaskRunner(startup, 0)), null);
    }
}
