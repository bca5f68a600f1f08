/*
 * Click listener that reports the captured ProductVariant, together with the row adapter's
 * section, to the outer adapter's onItemSelected.
 */
package app.dialog;

import android.view.View;

import app.model.ProductVariant;

public class ItemClickListener implements View.OnClickListener {

    public final ShowcaseAdapter.RowAdapter holder;
    public final ProductVariant item;

    public ItemClickListener(ShowcaseAdapter.RowAdapter holder, ProductVariant item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.outer.onItemSelected(item, holder.section);
    }
}
