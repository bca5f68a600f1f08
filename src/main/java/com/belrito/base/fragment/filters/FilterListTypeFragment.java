/*
 * Tickable list for one filter. onCreateView copies from the activity's selectedValues only the
 * options whose key equals this filter's key. isChecked and onRowClicked each build an option from
 * filterKey and the row's value, then look it up with indexOf; a click removes a match or appends
 * the new option. The apply and clear buttons are given to listeners that receive this fragment.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.ArrayList;

import app.callbacks.FilterApplyClickListener;
import app.callbacks2.MultiActionClickListener;
import app.filter.FilterOption;

/**
 * A Storefront filter of values (argument "filter"), several of which may be ticked: the ticked
 * ones are checkedValues, under the filter's id (filterKey).
 */
public class FilterListTypeFragment extends FilterTypeFragment {
    public String filterKey;
    public ArrayList<FilterOption> checkedValues = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        filterKey = filterGroup.key;
        for (FilterOption option : getFiltersActivity().selectedValues) {
            // The activity's list mixes options of all filters. For example, with key "size" and
            // selections size:M and color:red, only size:M is copied; a null key copies nothing.
            if (filterKey != null && filterKey.equals(option.key)) {
                checkedValues.add(option);
            }
        }
        applyButton.setOnClickListener(new FilterApplyClickListener(this, 1));
        clearButton.setOnClickListener(new MultiActionClickListener(this, 2));
        return view;
    }

    @Override
    boolean isChecked(int position) {
        // A new option is built on every call, so the match depends on sameOption rather than on
        // identity.
        return indexOf(CommonFiltersActivity.toOption(filterKey, filterGroup.values.get(position).value)) >= 0;
    }

    @Override
    void onRowClicked(int position) {
        FilterOption option = CommonFiltersActivity.toOption(filterKey, filterGroup.values.get(position).value);
        int index = indexOf(option);
        // A click toggles the value: a found option is removed at its index and a missing one is
        // appended, so tapping the same row twice restores the earlier state.
        if (index >= 0) {
            checkedValues.remove(index);
        } else {
            checkedValues.add(option);
        }
    }

    /**
     * Returns the index of the first entry sameOption matches, or -1 when none does.
     */
    int indexOf(FilterOption option) {
        for (int i = 0; i < checkedValues.size(); i++) {
            if (CommonFiltersActivity.sameOption(checkedValues.get(i), option)) {
                return i;
            }
        }
        return -1;
    }
}
