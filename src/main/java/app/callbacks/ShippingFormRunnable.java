/*
 * Serves two jobs, chosen by kind. Any nonzero kind fills a shipping fragment's form from a
 * customer record, setting each field only when its value is non-null, so a null value leaves the
 * field as it was. Kind 0 parses a JSON string into a list and hands it to
 * CustomizeProductDetailActivity.processItems with a CustomizeItemsCallback. The casts rely on the
 * caller pairing the kind with a matching target and payload.
 */
package app.callbacks;

import android.text.TextUtils;

import app.common.CountryState;
import app.common.StateAdapter;
import storefront.OrderData;

import com.google.gson.Gson;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.ItemListType;
import com.belrito.base.fragment.CommonShippingFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ShippingFormRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;
    
    public ShippingFormRunnable(Object activity, Object result, int kind) {
        this.kind = kind;
        this.target = activity;
        this.payload = result;
    }
    
    @Override
    public void run() {
        final int kind = this.kind;
        if (kind != 0) {
            final CommonShippingFragment commonShippingFragment = (CommonShippingFragment)this.target;
            final OrderData.CustomerInfo customerInfo = (OrderData.CustomerInfo)this.payload;
            if (customerInfo.getFirstName() != null) {
                commonShippingFragment.firstNameEditText.setText(customerInfo.getFirstName());
            }
            if (customerInfo.getLastName() != null) {
                commonShippingFragment.lastNameEditText.setText(customerInfo.getLastName());
            }
            if (customerInfo.getAddress1() != null) {
                commonShippingFragment.address1EditText.setText(customerInfo.getAddress1());
            }
            if (customerInfo.getAddress2() != null) {
                commonShippingFragment.address2EditText.setText(customerInfo.getAddress2());
            }
            // The country fields need both the country and its code. The code is kept on the
            // fragment and in the shared CountryState and drives the picker, and the picker's
            // country name is then shown.
            if (customerInfo.getCountry() != null && customerInfo.getCountryCode() != null) {
                commonShippingFragment.countryCode = customerInfo.getCountryCode().toString();
                CountryState.selectedCountryCode = commonShippingFragment.countryCode;
                commonShippingFragment.countryPicker.setDefaultCountryUsingNameCode(commonShippingFragment.countryCode);
                commonShippingFragment.countryName = commonShippingFragment.countryPicker.getDefaultCountryName();
                // The state adapter gets the country code with any dotted capital İ replaced by a
                // plain I.
                commonShippingFragment.setStateAdapter(new StateAdapter(commonShippingFragment.getContext(), commonShippingFragment.countryCode.replace("İ", "I")));
                commonShippingFragment.countryText.setText(commonShippingFragment.countryName);
            }
            if (customerInfo.getCity() != null) {
                commonShippingFragment.cityText.setText(customerInfo.getCity());
            }
            if (customerInfo.getCompany() != null) {
                commonShippingFragment.companyEditText.setInputType(8192);
                commonShippingFragment.companyEditText.setText(customerInfo.getCompany());
            }
            if (customerInfo.getProvince() != null) {
                commonShippingFragment.stateText.setText(customerInfo.getProvince());
            }
            if (customerInfo.getZip() != null) {
                commonShippingFragment.zipCodeText.setText(customerInfo.getZip());
            }
            return;
        }
        else {
            final CustomizeProductDetailActivity.WebAppInterface webInterface = (CustomizeProductDetailActivity.WebAppInterface)this.target;
            final String json = (String)this.payload;
            try {
                // A null or empty JSON string skips all work. Any exception from parsing or from
                // processItems is caught and printed, and the method returns.
                if (!TextUtils.isEmpty(json)) {
                    // Gson takes the element type for the parsed list from ItemListType, built
                    // with this web interface.
                    final Type type = new ItemListType(webInterface).type;
                    final ArrayList arrayList = (ArrayList)new Gson().fromJson(json, type);
                    // processItems gets the outer activity, the parsed list and a callback that
                    // holds the same list.
                    CustomizeProductDetailActivity.processItems(webInterface.outer, arrayList, new CustomizeItemsCallback(webInterface, arrayList));
                    return;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
