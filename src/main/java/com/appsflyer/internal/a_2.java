package com.appsflyer.internal;

import java.util.ArrayList;
import java.util.List;

import app.checkout2.NodeIdsQueryBuilder;
import storefront.OrderData;

/**
 * The app's own code, which compiled code merged under this name (it is not AppsFlyer's); the mode
 * picks the query it writes: 4 the products of a list of ids (one chunk of a larger list), as
 * {@link NodeIdsQueryBuilder} writes them.
 */
public final class a_2 implements OrderData.SearchQuery {
    public final Object target;
    public final int mode;

    public a_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        if (mode == 4) {
            new NodeIdsQueryBuilder(new ArrayList((List) target)).define(query);
        }
    }
}
