/*
 * Click listener for one showcase row item. It captures the row adapter, view holder, product and
 * position when bound, and on click opens that product through AppUtils.openProduct. It passes the
 * holder's context and the outer adapter's list type.
 */
package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.model.Product;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final ShowcaseAdapter.RowAdapter adapter;
    public final ShowcaseAdapter.RowAdapter.ItemViewHolder holder;
    public final Product item;
    public final int position;

    public AdapterItemClickListener(ShowcaseAdapter.RowAdapter adapter, ShowcaseAdapter.RowAdapter.ItemViewHolder holder, Product item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ShowcaseAdapter.RowAdapter adapter = AdapterItemClickListener.this.adapter;
        RecyclerView.ViewHolder holder = AdapterItemClickListener.this.holder;
        Product item = AdapterItemClickListener.this.item;
        int position = AdapterItemClickListener.this.position;
        // Fails fast with a NullPointerException when no adapter was captured, because
        // adapter.outer is read two lines below.
        Objects.requireNonNull(adapter);
        // A one-element array holding an empty string is passed as the fourth argument of
        // openProduct.
        String[] targetBlank = {""};
        AppUtils.openProduct(holder.itemView.getContext(), item, position, targetBlank, adapter.outer.listType);
    }
}
