package app.callback;

import com.belrito.base.fragment.CommonReviewFragment;

import app.checkout2.ResultCallback2;
import graphql.query.QueryBuilder;
import review.ReviewErrorTask;
import storefront.OrderData;

/**
 * The app's own code: built
 * from a customer access token and an address, it writes the mutation that adds the address to
 * the customer's address book, customerAddressCreate, with the new address and the user errors.
 * Built from the checkout's review step and its source ("review"), it is that step's answer to the
 * shipping rate update: the review is shown again, or the error.
 */
public final class AddressCreateOrReviewUpdate implements OrderData.MutationWriter, ResultCallback2 {
    public final Object first;
    public final Object second;

    public AddressCreateOrReviewUpdate(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void define(OrderData.ApiRequest request) {
        String accessToken = (String) first;
        OrderData.AddressRequest address = (OrderData.AddressRequest) second;
        request.appendField("customerAddressCreate");
        request.builder.append("(customerAccessToken:");
        QueryBuilder.appendQuoted(request.builder, accessToken);
        request.builder.append(",address:");
        address.appendTo(request.builder);
        request.builder.append("){customerAddress{");
        OrderData.MailingAddressQuery fields = new OrderData.MailingAddressQuery(request.builder);
        fields.begin();
        for (String field : new String[]{"formattedArea", "company", "address1", "countryCodeV2", "address2", "city",
                "province", "country", "firstName", "lastName", "name", "phone", "zip"}) {
            fields.appendField(field);
        }
        request.builder.append("},customerUserErrors{code,field,message}}");
    }

    @Override
    public void onResult(boolean success, Object... results) {
        CommonReviewFragment fragment = (CommonReviewFragment) first;
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(success ? () -> {
            fragment.progressLayout.setVisibility(8);
            fragment.showReview();
        } : new ReviewErrorTask(fragment, results, 2));
    }
}
