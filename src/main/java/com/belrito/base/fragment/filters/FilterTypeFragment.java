package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.BelritoTextView;

import app.filter.FilterGroup;

/**
 * The page of the filters screen where one filter (argument "filter") is chosen: its values in a
 * list that the filter's kind ticks, a clear button and an apply button.
 */
public abstract class FilterTypeFragment extends BaseFragment {
    public FilterGroup filterGroup;
    public RecyclerView recyclerView;
    public View loadingView;
    public View clearButton;
    public View applyButton;
    public View backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_values, container, false);
        filterGroup = getArguments() != null ? (FilterGroup) getArguments().getSerializable("filter") : null;
        if (filterGroup == null) {
            filterGroup = new FilterGroup();
        }
        ((BelritoTextView) view.findViewById(R.id.titleText)).setText(filterGroup.title);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new ValueAdapter());
        loadingView = view.findViewById(R.id.loadingView);
        clearButton = view.findViewById(R.id.clearButton);
        applyButton = view.findViewById(R.id.applyButton);
        backButton = view.findViewById(R.id.backButton);
        backButton.setOnClickListener(v -> getActivity().onBackPressed());
        return view;
    }

    public CommonFiltersActivity getFiltersActivity() {
        return (CommonFiltersActivity) getActivity();
    }

    /** The number of rows the list shows; by default the filter's values. */
    int getRowCount() {
        return filterGroup.values.size();
    }

    /** The text of a row; by default the value's label and its count. */
    String getRowText(int position) {
        FilterGroup.Value value = filterGroup.values.get(position);
        return value.count > 0 ? value.label + " (" + value.count + ")" : value.label;
    }

    abstract boolean isChecked(int position);

    /** A tap on a row: it is ticked or unticked. */
    abstract void onRowClicked(int position);

    /** The rows of the filter, each ticked as the fragment's selection holds it. */
    public class ValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(getRowText(position));
            row.setChecked(isChecked(position));
            row.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    onRowClicked(at);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return getRowCount();
        }
    }
}
