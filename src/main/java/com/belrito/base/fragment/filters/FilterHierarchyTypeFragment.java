package com.belrito.base.fragment.filters;

import app.callbacks.NavClickListener;
import app.filter.FilterGroup;

/**
 * A search service's filter of nested values (argument "filter"), of which one is chosen: the
 * chosen value is the one selected in filter.
 */
public class FilterHierarchyTypeFragment extends FilterTypeFragment {

    public FilterGroup filter;

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filter = filterGroup;
        applyButton.setOnClickListener(new NavClickListener(this, 1));
    }

    @Override
    boolean isChecked(int position) {
        return filterGroup.values.get(position).selected;
    }

    @Override
    void onRowClicked(int position) {
        for (int i = 0; i < filterGroup.values.size(); i++) {
            filterGroup.values.get(i).selected = i == position;
        }
    }

    /** Leaves the page, back to the list of filters. */
    public void close() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
