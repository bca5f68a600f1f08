/*
 * Handles the reply of a customer-info request on the review screen. On success it copies each
 * non-null field of the returned OrderData.CustomerInfo into a new OrderData.AddressRequest and
 * places it in the first slot of the caller's array. A guest then posts a "review" step change on
 * the default EventBus. A logged-in user with a non-empty checkoutId has the cart address updated
 * through the fragment, using the application's current cart session.
 */
package app.callback;

import app.events.StepChangePoster;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;

import storefront.OrderData;
import graphql.query.OptionalValue;
import graphql.query.StringValue;

import app.checkout2.ResultCallback2;

import org.greenrobot.eventbus.EventBus;

public final class ReviewResultCallback implements ResultCallback2 {
    public final CommonReviewFragment fragment;
    /**
     * Caller-owned array used as an output slot: index 0 receives the built address, so the caller
     * can read it after this callback; it needs a length of at least 1.
     */
    public final OrderData.AddressRequest[] variants;
    public final String tag;

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonReviewFragment fragment = this.fragment;
        OrderData.AddressRequest[] variants = this.variants;
        String tag = this.tag;
        // A failed result or null args does nothing; on success args[0] must be a CustomerInfo.
        if (success && args != null) {
            OrderData.CustomerInfo customerInfo = (OrderData.CustomerInfo) args[0];
            OrderData.AddressRequest addressRequest = new OrderData.AddressRequest();
            if (customerInfo.getAddress1() != null) {
                // Each field is set only when the getter returns non-null, so a missing value
                // keeps the request's default instead of becoming the text "null"; String.valueOf
                // turns whatever the getter returns into text.
                addressRequest.address1 = OptionalValue.ofNullable(String.valueOf(customerInfo.getAddress1()));
            }
            if (customerInfo.getAddress2() != null) {
                addressRequest.address2 = OptionalValue.ofNullable(String.valueOf(customerInfo.getAddress2()));
            }
            if (customerInfo.getCity() != null) {
                addressRequest.city = OptionalValue.ofNullable(String.valueOf(customerInfo.getCity()));
            }
            if (customerInfo.getCountry() != null) {
                addressRequest.country = OptionalValue.ofNullable(String.valueOf(customerInfo.getCountry()));
            }
            if (customerInfo.getPhone() != null) {
                addressRequest.phone = OptionalValue.ofNullable(String.valueOf(customerInfo.getPhone()));
            }
            if (customerInfo.getZip() != null) {
                addressRequest.zip = OptionalValue.ofNullable(String.valueOf(customerInfo.getZip()));
            }
            if (customerInfo.getFirstName() != null) {
                addressRequest.firstName = OptionalValue.ofNullable(String.valueOf(customerInfo.getFirstName()));
            }
            if (customerInfo.getLastName() != null) {
                addressRequest.lastName = OptionalValue.ofNullable(String.valueOf(customerInfo.getLastName()));
            }
            // The slot is filled before the login check, so both branches leave the address in
            // variants[0].
            variants[0] = addressRequest;

            // A guest has no cart to update here, so the step change is published as an event for
            // other listeners.
            if (!fragment.loggedIn) {
                StepChangePoster.b("review", EventBus.getDefault());
            } else {
                OrderData.CartSession cartSession = BelritoApplication.instance.checkout;
                StringValue cartId = cartSession.getId();
                // The cart context takes the buyer's email and country code from the application's
                // cart session, which must exist and have a buyer identity at this point.
                OrderData.CartContext context = new OrderData.CartContext(cartSession.getBuyerIdentity().getEmail(), cartSession.getBuyerIdentity().getCountryCode());
                // An empty checkoutId skips the update; the built address still stays in
                // variants[0].
                if (!fragment.checkoutId.equals("")) {
                    fragment.updateCartAddress(cartId, context, tag, variants[0]);
                }
            }
        }
    }

    public ReviewResultCallback(CommonReviewFragment fragment, OrderData.AddressRequest[] variants, String tag) {
        this.fragment = fragment;
        this.variants = variants;
        this.tag = tag;
    }
}
