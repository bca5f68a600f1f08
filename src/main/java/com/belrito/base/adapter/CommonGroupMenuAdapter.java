/*
 * Lists a GROUP menu's items by name, plus one fixed last row for language and currency.
 * getItemCount adds one to the item count. onBindViewHolder treats the position equal to
 * items.size() as that last row and gives it a ViewClickListener with code 4. Other rows open the
 * item's category as a TYPE1 product screen.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.List;

import app.callbacks.ViewClickListener;
import app.dialog.AppUtils;
import app.dialog.ContentType;
import app.model.MenuItem;

/**
 * The entries of a GROUP menu, and after them the language and currency entry, which opens
 * CommonChooseLanguageAndCurrencyActivity for activity's result 900. An entry with a collection
 * opens its product list.
 */
public class CommonGroupMenuAdapter extends RecyclerView.Adapter<CommonGroupMenuAdapter.ViewHolder> {
    public final Activity activity;
    public final List<MenuItem> items;

    public CommonGroupMenuAdapter(Activity activity, List<MenuItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The extra row. With an empty items list it is the only row, at position 0.
        if (position == items.size()) {
            holder.nameView.setText(R.string.group_menu_language_currency);
            holder.itemView.setOnClickListener(new ViewClickListener(this, 4));
            return;
        }
        MenuItem item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            // An item without a category id does nothing on tap, though its row stays clickable.
            if (!TextUtils.isEmpty(item.getCategoryId())) {
                AppUtils.openScreen(activity, "TYPE1", item.getCategoryId(), item.getName(), null, null,
                        ContentType.TypeKind.PRODUCT.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the items, for the language and currency row. For example, 5 items give 6
        // rows.
        return items.size() + 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.groupMenuTv);
        }
    }
}
