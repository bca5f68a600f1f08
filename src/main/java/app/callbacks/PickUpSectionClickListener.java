/*
 * Switches the address step to pick-up when its section is tapped: the app-wide delivery type
 * becomes 1, the scrolling form hides, the pick-up list shows, and the pick-up and shipping
 * highlights swap.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

/** The address step's pick-up section (type 0): pick-up is the delivery, its store list shows. */
public final class PickUpSectionClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity activity;
    public final int type;

    public PickUpSectionClickListener(CommonChooseAdressActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // The delivery type lives on the application instance, so any screen that reads it later
        // sees pick-up (1) until something sets it again.
        BelritoApplication.instance.deliveryType = 1;
        activity.scrollView.setVisibility(View.GONE);
        activity.pickUpListRootLy.setVisibility(View.VISIBLE);
        activity.pickUpListRv.setVisibility(View.VISIBLE);
        activity.selectSection(activity.sectionPickupIv, activity.sectionPickupTv);
        activity.deselectSection(activity.sectionShippingIv, activity.sectionShippingTv);
    }
}
