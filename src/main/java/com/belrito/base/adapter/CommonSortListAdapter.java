/*
 * Shows sort options by key, with a tick on the selected one, matching by key rather than by
 * object. A tap stores the tapped option as selected and redraws every row so the old tick clears.
 * Only then is the listener called with the new option.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import app.model.FontType;
import app.model.ProductFilter;
import resources.TextStyler;
import util.SortSelectListener;

/**
 * The sort list of a product list: one row per sort, the selected one ticked. A tapped row becomes
 * the selected sort and the listener is told.
 */
public class CommonSortListAdapter extends RecyclerView.Adapter<CommonSortListAdapter.SortViewHolder> {
    public final Context context;
    /** The kind of list sorted: CATEGORY, SEARCH, FILTER or a product list's from type. */
    public final String type;
    /**
     * Starts as the selection the caller passed in, possibly null, and is replaced on each tap.
     */
    public ProductFilter selected;
    public final ArrayList<ProductFilter> sortList;
    public final SortSelectListener listener;

    public CommonSortListAdapter(Context context, String type, ProductFilter selected, ArrayList<ProductFilter> sortList,
            SortSelectListener listener) {
        this.context = context;
        this.type = type;
        this.selected = selected;
        // A null list is replaced by an empty one, giving zero rows.
        this.sortList = sortList != null ? sortList : new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sortList.size();
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sort_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        ProductFilter sort = sortList.get(position);
        holder.titleView.setText(sort.key);
        // A null selection or a null key ticks nothing. Two options with the same key would both
        // be ticked.
        boolean isSelected = selected != null && sort.key != null && sort.key.equals(selected.key);
        // INVISIBLE rather than GONE keeps the tick's space, so the titles stay aligned.
        holder.selectedView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(view -> {
            selected = sort;
            notifyDataSetChanged();
            // Tapping the option that is already selected still calls the listener.
            listener.onSortChanged(sort);
        });
    }

    public static class SortViewHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView titleView;
        public final ImageView selectedView;

        public SortViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sortTitleTv);
            selectedView = itemView.findViewById(R.id.sortSelectedIv);
            // The font is applied once per holder at creation, not on each bind.
            TextStyler.applyStyle(FontType.DEFAULT, itemView.getContext(), titleView, itemView.getContext());
        }
    }
}
