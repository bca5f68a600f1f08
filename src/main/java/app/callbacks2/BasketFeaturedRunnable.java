/*
 * Fills a featured-products section of the basket list when run. It copies the given items into a
 * fresh list, sets the section title when one is given, and hands the copy together with the
 * holder's item view to the adapter's bindFeaturedProducts.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BasketFeaturedRunnable implements Runnable {
    public final CommonBasketAdapter2 adapter;
    public final List items;
    public final String title;
    public final BelritoTextView titleView;
    public final CommonBasketAdapter2.FeaturedProductHolder holder;

    public BasketFeaturedRunnable(CommonBasketAdapter2 adapter, List items, String title, BelritoTextView titleView, CommonBasketAdapter2.FeaturedProductHolder holder) {
        this.adapter = adapter;
        this.items = items;
        this.title = title;
        this.titleView = titleView;
        this.holder = holder;
    }

    @Override
    public void run() {
        CommonBasketAdapter2 adapter = this.adapter;
        List items = this.items;
        String title = this.title;
        TextView titleView = this.titleView;
        RecyclerView.ViewHolder holder = this.holder;
        Objects.requireNonNull(adapter);
        // A null items list becomes an empty list rather than null, so bindFeaturedProducts always
        // receives a list.
        ArrayList subItems = new ArrayList();
        if (items != null) {
            subItems.addAll(items);
        }
        // A null or empty title leaves whatever text the title view already shows.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        adapter.bindFeaturedProducts(subItems, holder.itemView);
    }
}
