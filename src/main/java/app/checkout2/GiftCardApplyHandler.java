/*
 * Plays three roles, and target means something different in each, so every instance must be built
 * with the object its role expects. As a result callback, target is a CommonShippingFragment.
 * Success either refetches the config when the fragment needs a refresh, or stores the returned
 * address on the checkout, refreshes the fragment on the UI thread and posts a shipping step
 * change. Failure posts an error action to the host activity. As a mutation writer, target is a
 * list of gift card codes appended to the current checkout. As a query, target is a list of ids
 * fetched as nodes.
 */
package app.checkout2;

import android.app.Activity;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.ArrayList;
import java.util.List;

import storefront.OrderData;

import app.callback.ShippingResultCallback2;
import app.catalog.ProductNodesDefinition;
import dispatch.FragmentRunnable;

import graphql.query.QueryBuilder;
import graphql.query.StringValue;

import org.greenrobot.eventbus.EventBus;
import app.events.StepChangePoster;
import app.callbacks.AddressErrorOrEmptyPageAction;

public final class GiftCardApplyHandler implements OrderData.SearchQuery, OrderData.MutationWriter, ResultCallback2 {

    public final Object target;

    public GiftCardApplyHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void onResult(boolean z, Object[] objArr) {
        CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
        int requestCode = CommonShippingFragment.REQUEST_CODE;
        if (z) {
            // When a refresh is needed, the returned address is not stored; the default query is
            // rebuilt and the config is fetched again instead.
            if (commonShippingFragment.needsRefresh()) {
                CheckoutApi.buildDefaultQuery();
                CheckoutApi.fetchConfig(commonShippingFragment.getCurrentActivity(), new ShippingResultCallback2(commonShippingFragment));
                return;
            }
            // A success must carry the address as its first argument; an empty array throws here.
            BelritoApplication.instance.checkout.setShippingAddress((OrderData.CustomerInfo) objArr[0]);
            // A detached fragment skips the UI refresh, but the step change below is still posted.
            if (commonShippingFragment.getActivity() != null) {
                commonShippingFragment.getActivity().runOnUiThread(new FragmentRunnable(commonShippingFragment, 3));
            }
            StepChangePoster.b("shipping", EventBus.getDefault());
            return;
        }
        // Failure goes through hostActivity rather than getActivity, and nothing is shown when it
        // is null.
        Activity activity = commonShippingFragment.hostActivity;
        if (activity != null) {
            activity.runOnUiThread(new AddressErrorOrEmptyPageAction(commonShippingFragment, 5));
        }
    }

    @Override
    public void define(OrderData.ApiRequest apiRequest) {
        List arrayList = (ArrayList) this.target;
        StringValue stringValue = BelritoApplication.instance.checkout.getId();
        apiRequest.appendField("checkoutGiftCardsAppend");
        StringBuilder sb = apiRequest.builder;
        sb.append("(giftCardCodes:");
        sb.append('[');
        // Same separator pattern: codes A and B are written as two quoted entries separated by one
        // comma.
        String str = "";
        for (String code : (List<String>) arrayList) {
            sb.append(str);
            QueryBuilder.appendQuoted(apiRequest.builder, code.toString());
            str = ",";
        }
        sb.append(']');
        sb.append(",checkoutId:");
        QueryBuilder.appendQuoted(apiRequest.builder, stringValue.value);
        sb.append(')');
        sb.append('{');
        StringBuilder sb2 = sb;
        sb2.append("checkoutUserErrors");
        sb2.append('{');
        sb2.append("code");
        sb2.append(',');
        sb2.append("field");
        sb2.append(',');
        sb2.append("message");
        sb2.append('}');
        CheckoutFieldsWriter checkoutFieldsWriter = new CheckoutFieldsWriter();
        // The comma separates the checkoutUserErrors selection from the nested checkout block.
        sb2.append(',');
        sb2.append("checkout");
        sb2.append('{');
        checkoutFieldsWriter.define(new OrderData.CheckoutQuery(sb2));
        sb2.append('}');
        sb.append('}');
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        query.nodes((ArrayList) this.target, ProductNodesDefinition.INSTANCE);
    }
}
