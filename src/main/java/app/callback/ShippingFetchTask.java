/*
 * Runs after an earlier shipping step reports its result. On success it builds an address-create
 * mutation from the code and address, sends it through the application's graph client, and routes
 * the response through CustomerAddressCreateCallback to a SearchSpringErrorHandler bound to the
 * fragment and profile. On failure, if the fragment is attached, it shows a warning dialog through
 * ShowWarningTask.
 */
package app.callback;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.data.store.SearchSpringErrorHandler;
import app.checkout2.CustomerAddressCreateCallback;

import storefront.GraphCall;
import storefront.OrderData;


import app.model.UserProfile;

import app.dialog.AppUtils;

public final class ShippingFetchTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean flag;
    public final OrderData.AddressRequest address;
    public final String code;
    public final UserProfile profile;
    public final Object[] args;

    public ShippingFetchTask(CommonShippingFragment fragment, boolean flag, OrderData.AddressRequest address, String code, UserProfile profile, Object[] args) {
        this.fragment = fragment;
        this.flag = flag;
        this.address = address;
        this.code = code;
        this.profile = profile;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        boolean flag = this.flag;
        OrderData.AddressRequest address = this.address;
        String code = this.code;
        UserProfile profile = this.profile;
        Object[] args = this.args;
        if (flag) {
            // code and address come unchanged from the constructor, and AppUtils directives go
            // into the mutation.
            AddressCreateOrReviewUpdate addressData = new AddressCreateOrReviewUpdate(code, address);
            OrderData.ApiRequest request = OrderData.mutation(AppUtils.getDirectives(), addressData);
            SearchSpringErrorHandler callback = new SearchSpringErrorHandler(fragment, profile);
            GraphCall call = BelritoApplication.instance.getGraphClient().mutateGraph(request);
            // The same request object is given to both the graph call and the callback.
            CustomerAddressCreateCallback createCallback = new CustomerAddressCreateCallback(request, callback);
            ((GraphCall) call).enqueue(createCallback);
        } else if (fragment.getActivity() != null) {
            // args supplies the message for ShowWarningTask. A null or empty args shows a generic
            // error instead.
            fragment.getActivity().runOnUiThread(new ShowWarningTask(fragment, args));
        }
    }
}
