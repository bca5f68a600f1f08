package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.catalog.VariantNodesDefinition;
import app.checkout2.AppStartup;
import app.checkout2.NodeIdsQueryBuilder;
import app.checkout2.TaskRunner;
import graphql.query.StringValue;
import storefront.OrderData;

/**
 * The app's own code; the mode
 * picks the role: 3 the query of the variants of a list of ids (CheckoutApi, 50 ids or fewer); 4
 * the query of the products of a list of ids (one chunk of a larger list), as
 * {@link NodeIdsQueryBuilder} writes them; 5 (run) the launch's "needProducts" section: the products
 * of the launch's ids are loaded, then the launch syncs the favourites on the main thread.
 */
public final class NodeIdsQueryOrProductsLoad implements OrderData.SearchQuery, Runnable {
    public final Object target;
    public final int mode;

    public NodeIdsQueryOrProductsLoad(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        if (mode == 3) {
            query.nodes((List<StringValue>) target, VariantNodesDefinition.INSTANCE);
        }
        if (mode == 4) {
            new NodeIdsQueryBuilder(new ArrayList((List) target)).define(query);
        }
    }

    @Override
    public void run() {
        if (mode == 5) {
            AppStartup startup = (AppStartup) target;
            AppStartup.fetchProductsByIds(
                    loaded -> new Handler(Looper.getMainLooper()).post(new TaskRunner(startup, 0)), null);
        }
    }
}
