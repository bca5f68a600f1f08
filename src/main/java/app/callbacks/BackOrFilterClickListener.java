/*
 * Handles back-style clicks for two screens, chosen by the type code. Type 0 sends the basket
 * activity back. Any other type leaves the filter categories fragment and marks the category as
 * changed on the hosting filters activity, but only once loading has finished.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

public final class BackOrFilterClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public BackOrFilterClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                boolean flag = CommonBasketActivity.initFlag;
                activity.onBackPressed();
                break;
            default:
                FilterCategoriesFragment fragment = (FilterCategoriesFragment) this.target;
                // Only a GONE loading view lets the click through; VISIBLE or INVISIBLE makes it
                // do nothing. The flag is set before onBackPressed, so the activity already holds
                // it when back handling runs.
                if (fragment.loadingView.getVisibility() == View.GONE) {
                    ((CommonFiltersActivity) fragment.getActivity()).categoryChanged = true;
                    fragment.getActivity().onBackPressed();
                }
                break;
        }
    }
}
