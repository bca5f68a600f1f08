/*
 * Click listener for a grid cell that passes its ProductVariant and the grid adapter's section to
 * the outer adapter's onItemSelected, the same call the row and cell listeners make.
 */
package app.dialog;

import android.view.View;

import app.model.ProductVariant;

public final class ViewClickListenerB implements View.OnClickListener {
    public final ShowcaseAdapter.GridAdapter adapter;
    public final ProductVariant item;

    public ViewClickListenerB(ShowcaseAdapter.GridAdapter adapter, ProductVariant item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ShowcaseAdapter.GridAdapter adapter = ViewClickListenerB.this.adapter;
        ProductVariant item = ViewClickListenerB.this.item;
        adapter.outer.onItemSelected(item, adapter.section);
    }
}
