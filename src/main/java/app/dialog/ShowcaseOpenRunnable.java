/*
 * Opens the product list for a showcase category on the UI thread. It builds a sort filter,
 * announces the category name on the EventBus, packs the filter and ids into a bundle, and swaps
 * the new fragment into the container. Nothing happens when the readiness flag is false.
 */
package app.dialog;

import android.os.Bundle;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.Objects;

import app.events.ShowcaseEvent;
import app.model.ProductFilter;
import com.belrito.R;
import org.greenrobot.eventbus.EventBus;
import storefront.OrderData;

public final class ShowcaseOpenRunnable
    implements Runnable {
    public final ShowcaseView owner;
    public final boolean ready;
    public final boolean descending;
    public final String sortKey;
    public final String categoryId;

    @Override
    public final void run() {
        ShowcaseView owner = this.owner;
        boolean ready = this.ready;
        boolean descending = this.descending;
        String sortKey = this.sortKey;
        String categoryId = this.categoryId;
        if (ready) {
            ProductFilter filter = new ProductFilter();
            filter.reverse = descending;
            // sortKey arrives as a GraphQL sort name and is turned into a CollectionSort, while
            // reverse carries the descending flag.
            filter.sortKey = OrderData.CollectionSort.fromGraphQl(sortKey);
            filter.setSelected(false);
            // Realm is opened only to look up the category name and is closed in finally even if
            // the lookup throws.
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            String categoryName;
            try {
                categoryName = AppSettings.findCategory(realm, categoryId).getName();
            } finally {
                realm.close();
            }
            EventBus.getDefault().post(new ShowcaseEvent(categoryName));
            BundleBuilder builder = new BundleBuilder();
            // The filter object itself goes under the sortKey key, next to the showcase id, a
            // SHOWCASE origin marker and the category id.
            builder.params.put("sortKey", filter);
            String showcaseId = owner.showcaseId;
            builder.params.put("showcaseId", showcaseId);
            builder.params.put("from", "SHOWCASE");
            builder.params.put("categoryId", categoryId);
            Bundle bundle = builder.build();
            BelritoBaseActivity activity = (BelritoBaseActivity) owner.activity;
            String type = ContentType.TypeKind.PRODUCT.toString();
            // owner.activity must be a non-null BelritoBaseActivity, and a null one fails here.
            Objects.requireNonNull(activity);

            BaseFragment fragment = AppUtils.createFragment(type, true, activity, bundle);
            BelritoBaseActivity hostActivity = (BelritoBaseActivity) owner.activity;
            hostActivity.replaceFragment(R.id.container, hostActivity, fragment, "showcase", ((short) 0));
        }
    }

    public ShowcaseOpenRunnable(ShowcaseView owner, boolean ready, boolean descending, String sortKey, String categoryId) {
        super();
        this.owner = owner;
        this.ready = ready;
        this.descending = descending;
        this.sortKey = sortKey;
        this.categoryId = categoryId;
    }
}

;
