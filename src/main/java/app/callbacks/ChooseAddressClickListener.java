/*
 * Switches the address screen from the list to the form. It resets the shared selected address
 * position to 0, shows the form layout and hides the list. It then binds the activity's shipping
 * and billing addresses into their form views.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

public final class ChooseAddressClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity activity;
    
    public ChooseAddressClickListener(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        CommonChooseAdressActivity activity = this.activity;
        BelritoApplication.instance.selectedAddressPosition = 0;
        activity.formLayout.setVisibility(View.VISIBLE);
        activity.listLayout.setVisibility(View.GONE);
        activity.bindShippingForm(activity.shippingFormView, activity.shippingAddress);
        activity.bindBillingForm(activity.billingFormView, activity.billingAddress);
    }
}
