/*
 * Plays two roles around checkout and shipping. As a mutation writer it turns a
 * checkout-attributes input, together with the application's current checkout id, into
 * checkoutAttributesUpdateV2 text that selects the updated checkout and any user errors. As a
 * result callback it refreshes a shipping fragment. On success it joins the shop's ships-to
 * countries into one comma-separated string, stores it app-wide and hands it to the fragment; on
 * failure it hands the raw result array to the fragment.
 */
package app.playback;

import app.callbacks.AddressActionRunnable;
import app.callbacks.AddressDeleteRunnable;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.checkout2.ResultCallback2;
import app.tasks.AdapterRefreshTask;
import storefront.OrderData;
import graphql.query.StringValue;
import app.dialog.StringBuilderStart;
import app.queries.AppendCharNameCharName;

/**
 * Shared-target wrapper: target is a mutation input for c and a CommonShippingFragment for
 * onResult.
 */
public final class ShippingCallback implements ResultCallback2, OrderData.MutationWriter {

    public final Object target;

    public ShippingCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void define(OrderData.ApiRequest mutation) {
        OrderData.CheckoutAttributesUpdateV2Input input = (OrderData.CheckoutAttributesUpdateV2Input) this.target;
        // Read from the application singleton at call time, so a checkout with an id must already
        // exist.
        StringValue id = BelritoApplication.instance.checkout.getId();
        mutation.appendField("checkoutAttributesUpdateV2");
        mutation.builder.append("(checkoutId:");
        graphql.query.QueryBuilder.appendQuoted(mutation.builder, id.value);
        mutation.builder.append(",input:");
        StringBuilder inputBuilder = mutation.builder;
        Objects.requireNonNull(input);
        inputBuilder.append('{');
        // Input fields are written only when marked present. noteSeparator becomes a comma only
        // once note has been written, and separator falls back to it when customAttributes is
        // absent. Example: absent note and attributes with allowPartialAddresses=true give
        // {allowPartialAddresses:true}; note "x" plus that flag gives
        // {note:"x",allowPartialAddresses:true}.
        boolean hasNote = input.note.present;
        String separator = ",";
        String noteSeparator;
        if (hasNote) {
            inputBuilder.append("");
            inputBuilder.append("note:");
            Object note = input.note.value;
            if (note != null) {
                graphql.query.QueryBuilder.appendQuoted(inputBuilder, (String) note);
            } else {
                // A present field whose value is null is written as literal null, while an absent
                // field is left out entirely.
                inputBuilder.append("null");
            }
            noteSeparator = ",";
        } else {
            noteSeparator = "";
        }
        if (input.customAttributes.present) {
            inputBuilder.append(noteSeparator);
            inputBuilder.append("customAttributes:");
            if (input.customAttributes.value != null) {
                inputBuilder.append('[');
                Iterator<OrderData.AttributeInput> iterator = input.customAttributes.value.iterator();
                // Empty before the first attribute and a comma afterwards. Each AttributeInput
                // writes itself through appendTo, and an empty list gives [].
                String attributeSeparator = "";
                while (iterator.hasNext()) {
                    iterator.next().appendTo(inputBuilder.append(attributeSeparator));
                    attributeSeparator = ",";
                }
                inputBuilder.append(']');
            } else {
                inputBuilder.append("null");
            }
        } else {
            separator = noteSeparator;
        }
        if (input.allowPartialAddresses.present) {
            inputBuilder.append(separator);
            inputBuilder.append("allowPartialAddresses:");
            Object allowPartialAddresses = input.allowPartialAddresses.value;
            if (allowPartialAddresses != null) {
                // Appended through String.valueOf, so a Boolean comes out unquoted as true or
                // false.
                inputBuilder.append(allowPartialAddresses);
            } else {
                inputBuilder.append("null");
            }
        }
        inputBuilder.append('}');
        mutation.builder.append(')');
        // Opens the payload selection: checkout with webUrl, note and ready, then
        // checkoutUserErrors with code, field and message. The final brace closes it.
        mutation.builder.append('{');
        StringBuilder selection = mutation.builder;
        selection.append("checkout");
        selection.append('{');
        graphql.query.QueryBuilder<OrderData.CheckoutQuery> checkoutQuery = new OrderData.CheckoutQuery(selection);
        checkoutQuery.appendField("webUrl");
        checkoutQuery.appendField("note");
        checkoutQuery.appendField("ready");
        selection.append('}');
        AppendCharNameCharName.b(selection, ',', "checkoutUserErrors", '{', "code");
        AppendCharNameCharName.b(selection, ',', "field", ',', "message");
        selection.append('}');
        mutation.builder.append('}');
    }

    @Override
    public void onResult(boolean z, Object[] objArr) {
        CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
        // With no activity the whole result is ignored, including the country codes.
        if (commonShippingFragment.getActivity() != null) {
            // The refresh is queued for any result, before success and failure are told apart.
            commonShippingFragment.getActivity().runOnUiThread(new AdapterRefreshTask(commonShippingFragment, 2));
            if (z) {
                // A successful call must carry a ShopData as its first element.
                List list = (List) ((OrderData.ShopData) objArr[0]).getValue("shipsToCountries");
                // A null or empty list ends here, without storing or forwarding anything.
                if (list != null && list.size() > 0) {
                    String str = "";
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        // Each country is added followed by a comma: for ["DE","FR"] the loop
                        // yields "DE,FR," and the substring below trims it to "DE,FR".
                        StringBuilder builder = StringBuilderStart.b(str);
                        builder.append(((String) it.next()).toString());
                        builder.append(",");
                        str = builder.toString();
                    }
                    String substring = str.substring(0, str.length() - 1);
                    // Stored app-wide before the UI is updated, so it stays even if the activity
                    // has gone by the next check.
                    BelritoApplication.instance.shippingCountryCodes = substring;
                    if (commonShippingFragment.getActivity() != null) {
                        commonShippingFragment.getActivity().runOnUiThread(new AddressDeleteRunnable(commonShippingFragment, substring, 1));
                        return;
                    }
                    return;
                }
                return;
            }
            if (commonShippingFragment.getActivity() != null) {
                // On failure the whole result array reaches the fragment through
                // AddressActionRunnable.
                commonShippingFragment.getActivity().runOnUiThread(new AddressActionRunnable(commonShippingFragment, objArr, 1));
            }
        }
    }
}
