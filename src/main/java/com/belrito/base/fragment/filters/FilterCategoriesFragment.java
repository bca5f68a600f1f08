package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.callbacks.BackOrFilterClickListener;
import search.SearchFilter;

/**
 * A search service's collection filter (argument "filter"): one collection is chosen, and the
 * search then runs in it. The loading view shows while the collections load.
 */
public class FilterCategoriesFragment extends FilterTypeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        applyButton.setOnClickListener(new BackOrFilterClickListener(this, 1));
        return view;
    }

    @Override
    boolean isChecked(int position) {
        return FilterVendorTypeFragment.indexOf(getFiltersActivity().selectedOf(filterGroup),
                filterGroup.values.get(position).value) >= 0;
    }

    @Override
    void onRowClicked(int position) {
        ArrayList<SearchFilter> chosen = new ArrayList<>();
        if (!isChecked(position)) {
            FilterVendorTypeFragment.toggle(chosen, filterGroup, position);
        }
        getFiltersActivity().updateFilter(filterGroup);
        getFiltersActivity().filterItems.addAll(chosen);
    }

    /** The collections arrived: the list shows them. */
    public void showCategories() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
