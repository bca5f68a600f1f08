/*
 * Shows the page's two range fields and leaves the base page's list with no rows. The fields are
 * prefilled from the value already selected, and each edit rebuilds the filter's values in place.
 * filterItem is the same object as filterGroup, so the filter read from the arguments is the one
 * that gets changed.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrito.R;

import java.util.Locale;

import app.callbacks.ShareFilterClickListener;
import app.dialog.AppUtils;
import app.filter.FilterGroup;

/**
 * A range filter (argument "filter"), most often the price: the lowest and highest value typed,
 * between minPrice and maxPrice, which the fields show as hints. What is typed is filterItem's
 * one selected value, "min:max".
 */
public class FilterRangeTypeFragment extends FilterTypeFragment implements TextWatcher {
    public FilterGroup filterItem;
    public EditText minPriceInput;
    public EditText maxPriceInput;
    public Float minPrice;
    public Float maxPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        filterItem = filterGroup;
        // A missing limit becomes 0, so that field's hint reads "0.00".
        minPrice = filterItem.min != null ? filterItem.min : 0f;
        maxPrice = filterItem.max != null ? filterItem.max : 0f;
        view.findViewById(R.id.rangeLayout).setVisibility(View.VISIBLE);
        minPriceInput = view.findViewById(R.id.minPriceInput);
        maxPriceInput = view.findViewById(R.id.maxPriceInput);
        // A fixed US locale keeps a point as the decimal separator whatever the device's language,
        // e.g. 12.5 shows as "12.50".
        minPriceInput.setHint(String.format(new Locale("en", "US"), "%.2f", minPrice));
        maxPriceInput.setHint(String.format(new Locale("en", "US"), "%.2f", maxPrice));
        // Only a selected value that splits into exactly two parts fills the fields, e.g. "12:50"
        // gives "12" and "50". A value such as "12:" splits to one part, since split drops
        // trailing empty strings, and is skipped. If several values qualify, the last one wins.
        for (FilterGroup.Value value : filterItem.values) {
            String[] bounds = value.selected && value.value != null ? value.value.split(":") : new String[0];
            if (bounds.length == 2) {
                minPriceInput.setText(bounds[0]);
                maxPriceInput.setText(bounds[1]);
            }
        }
        applyButton.setOnClickListener(new ShareFilterClickListener(this, 2));
        // The listeners are added after the prefill, so setText above does not run
        // afterTextChanged and rewrite the values.
        minPriceInput.addTextChangedListener(this);
        maxPriceInput.addTextChangedListener(this);
        return view;
    }

    @Override
    int getRowCount() {
        // With no rows, the list shows nothing, and isChecked and onRowClicked are not reached.
        return 0;
    }

    @Override
    boolean isChecked(int position) {
        return false;
    }

    @Override
    void onRowClicked(int position) {
    }

    /** The typed bounds become the filter's selection; an empty field takes its limit. */
    @Override
    public void afterTextChanged(Editable s) {
        String min = minPriceInput.getText().toString();
        String max = maxPriceInput.getText().toString();
        // Every edit replaces the whole list, so any value the filter held before, selected or
        // not, is dropped. With both fields empty, the filter ends with no values.
        filterItem.values.clear();
        if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
            return;
        }
        FilterGroup.Value range = new FilterGroup.Value();
        // The left part of the string is a Float's text form. With min empty and minPrice 10, the
        // value starts "10.0:", not with what was typed.
        range.value = (TextUtils.isEmpty(min) ? minPrice : AppUtils.toFloat(min)) + ":"
                + (TextUtils.isEmpty(max) ? maxPrice : AppUtils.toFloat(max));
        range.selected = true;
        filterItem.values.add(range);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
