/*
 * Shows each SortOption's value in an item_review_sort text view and marks the row whose option is
 * selectedOption. A tap stores the option, rebinds every row so the mark moves, and then passes
 * the option to the listener.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import app.model.SortOption;

/**
 * The sort orders of a review list, as the shop backend names them; the chosen one is marked, and
 * a tap tells the listener.
 */
public class ReviewSortListAdapter extends RecyclerView.Adapter<ReviewSortListAdapter.SortHolder> {

    /** Told the sort option chosen. */
    public interface SortListener {
        /**
         * Receives the tapped SortOption, typed here as Object.
         */
        void invoke(Object sortOption);
    }

    public final Context context;
    public final List<SortOption> sortOptions;
    public final SortListener listener;
    /**
     * Starts null, so no row is marked until a tap.
     */
    public SortOption selectedOption;

    public ReviewSortListAdapter(Context context, List<SortOption> sortOptions, SortListener listener) {
        this.context = context;
        this.sortOptions = sortOptions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sortOptions.size();
    }

    @Override
    public SortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortHolder((BelritoTextView) LayoutInflater.from(context).inflate(R.layout.item_review_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(SortHolder holder, int position) {
        SortOption option = sortOptions.get(position);
        holder.titleView.setText(option.value);
        // This is a reference comparison. An equal but separate SortOption object is not marked.
        holder.titleView.setSelected(option == selectedOption);
        holder.titleView.setOnClickListener(v -> {
            selectedOption = option;
            // Rebinds all rows so the previously chosen one loses its mark before the listener
            // runs.
            notifyDataSetChanged();
            listener.invoke(option);
        });
    }

    public static class SortHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView titleView;

        public SortHolder(BelritoTextView titleView) {
            super(titleView);
            this.titleView = titleView;
        }
    }
}
