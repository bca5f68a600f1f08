/*
 * Colour filter page built on FilterTypeFragment's list. It keeps its own working list of ticked
 * colours, seeded from the activity's current selection for this group. Row clicks toggle entries
 * in that list and isChecked reads from it, so ticks stay local until the apply button passes the
 * list to the activity's applySelection.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.ActionClickListener;
import search.SearchFilter;

/** A search service's colour filter (argument "filter"): the ticked colours are selectedColors. */
public class FilterColorTypeFragment extends FilterTypeFragment {
    /**
     * Working copy of the ticked colours; the activity sees changes only when apply is pressed.
     */
    public ArrayList<SearchFilter> selectedColors = new ArrayList<>();
    public RecyclerView colorRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Points to the same list view as the base class's recyclerView.
        colorRecyclerView = recyclerView;
        selectedColors.addAll(getFiltersActivity().selectedOf(filterGroup));
        applyButton.setOnClickListener(v -> getFiltersActivity().applySelection(filterGroup, selectedColors));
        clearButton.setOnClickListener(new ActionClickListener(this, 3));
        return view;
    }

    @Override
    boolean isChecked(int position) {
        // A row counts as ticked when its value is found in the working list, not in the
        // activity's selection.
        return FilterVendorTypeFragment.indexOf(selectedColors, filterGroup.values.get(position).value) >= 0;
    }

    @Override
    void onRowClicked(int position) {
        FilterVendorTypeFragment.toggle(selectedColors, filterGroup, position);
    }
}
