/*
 * Holds a working list of the values ticked for filterGroup, seeded from the activity's selection
 * when the view is created. Each row tap flips a row's presence in that list. The static indexOf
 * and toggle are also used by the rating page, so both pages match entries only by value.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.callbacks.NavigationClickListener3;
import app.callbacks.NavigationClickListener4;
import app.filter.FilterGroup;
import search.SearchFilter;

/**
 * A search service's filter of values (argument "filter": vendors, types, tags, ...), several of
 * which may be ticked: the ticked ones are selectedItems.
 */
public class FilterVendorTypeFragment extends FilterTypeFragment {
    public static int initMarker;
    public FilterGroup vendorFilter;
    public ArrayList<SearchFilter> selectedItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        vendorFilter = filterGroup;
        // The list is filled from the activity's selection here, so rows show as ticked before any
        // tap.
        selectedItems.addAll(getFiltersActivity().selectedOf(filterGroup));
        clearButton.setOnClickListener(new NavigationClickListener4(this, 3));
        applyButton.setOnClickListener(new NavigationClickListener3(this, 2));
        return view;
    }

    @Override
    boolean isChecked(int position) {
        return indexOf(selectedItems, filterGroup.values.get(position).value) >= 0;
    }

    @Override
    void onRowClicked(int position) {
        toggle(selectedItems, filterGroup, position);
    }

    /**
     * A linear scan that returns the first entry whose value equals the given one. It returns -1
     * when there is none, which includes an empty list.
     */
    static int indexOf(ArrayList<SearchFilter> selected, String value) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).value.equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** Ticks or unticks the value at position among selected. */
    static void toggle(ArrayList<SearchFilter> selected, FilterGroup group, int position) {
        String value = group.values.get(position).value;
        int index = indexOf(selected, value);
        // Only the first matching entry is removed, so one tap unticks one duplicate.
        if (index >= 0) {
            selected.remove(index);
        } else {
            SearchFilter filter = new SearchFilter();
            // The new entry takes the group's key as its name and the group's type, so it can be
            // matched back to this filter.
            filter.name = group.key;
            filter.value = value;
            filter.type = group.type;
            selected.add(filter);
        }
    }
}
