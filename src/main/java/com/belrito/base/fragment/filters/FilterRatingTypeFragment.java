/*
 * Copies the activity's current selection for filterGroup into selectedRatings, and ticks or
 * unticks entries through FilterVendorTypeFragment's static helpers. On apply it hands the list
 * back to the activity.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.callbacks.NavigationBackForwardClickListener;
import search.SearchFilter;

/** A search service's rating filter (argument "filter"): the ticked ratings are selectedRatings. */
public class FilterRatingTypeFragment extends FilterTypeFragment {
    public ArrayList<SearchFilter> selectedRatings = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        selectedRatings.addAll(getFiltersActivity().selectedOf(filterGroup));
        // The activity receives this fragment's own list, with every toggle made since the view
        // was created.
        applyButton.setOnClickListener(v -> getFiltersActivity().applySelection(filterGroup, selectedRatings));
        clearButton.setOnClickListener(new NavigationBackForwardClickListener(this, 3));
        return view;
    }

    @Override
    boolean isChecked(int position) {
        // A row is ticked when some selected entry has the row value's value; name and type are
        // not compared.
        return FilterVendorTypeFragment.indexOf(selectedRatings, filterGroup.values.get(position).value) >= 0;
    }

    @Override
    void onRowClicked(int position) {
        FilterVendorTypeFragment.toggle(selectedRatings, filterGroup, position);
    }
}
