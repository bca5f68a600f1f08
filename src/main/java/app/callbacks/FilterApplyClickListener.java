/*
 * Click handler with two jobs, picked by type. Type 0 puts the address screen into selection mode
 * 1, shows its shipping and billing address lists in place of the empty view, then continues the
 * step. Any other type moves a filter fragment's checked values into its host filters screen,
 * marks the filters as changed and goes back.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonPickUpActivity;
import com.belrito.base.fragment.filters.FilterListTypeFragment;

import java.util.ArrayList;

import app.filter.FilterOption;

public final class FilterApplyClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public FilterApplyClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                // Mode 1 is the value ShippingNavClickListener checks to take its
                // proceedWithSelectedAddress path.
                BelritoApplication.instance.addressSelectionMode = 1;
                // 8 is View.GONE and 0 is View.VISIBLE: the empty placeholder is hidden and the
                // address layout shown before the lists are filled.
                commonChooseAdressActivity.emptyLayout.setVisibility(8);
                commonChooseAdressActivity.addressesLayout.setVisibility(0);
                commonChooseAdressActivity.showShippingAddresses(
                        commonChooseAdressActivity.shippingRecyclerView, commonChooseAdressActivity.shippingAddresses);
                commonChooseAdressActivity.showBillingAddresses(
                        commonChooseAdressActivity.billingRecyclerView, commonChooseAdressActivity.billingAddresses);
                // Then the step goes on: with local pick-up chosen in its section, to the web
                // checkout's pick-up page; else with the chosen address, to the shipping step.
                if (commonChooseAdressActivity.pickupAndShippingSectionRootLy.getVisibility() == 0
                        && BelritoApplication.instance.deliveryType == 1) {
                    commonChooseAdressActivity.startActivity(new Intent(commonChooseAdressActivity, CommonPickUpActivity.class));
                } else {
                    commonChooseAdressActivity.proceed("");
                }
                return;
            }
            default: {
                FilterListTypeFragment filterListTypeFragment = (FilterListTypeFragment) this.target;
                ((CommonFiltersActivity) filterListTypeFragment.getActivity()).clearSelection(filterListTypeFragment.filterKey);
                CommonFiltersActivity activity = (CommonFiltersActivity) filterListTypeFragment.getActivity();
                ArrayList<FilterOption> values = filterListTypeFragment.checkedValues;
                activity.selectedValues.addAll(values);
                ((CommonFiltersActivity) filterListTypeFragment.getActivity()).filtersChanged = true;
                filterListTypeFragment.getActivity().onBackPressed();
                return;
            }
        }
    }
}
