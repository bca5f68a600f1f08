package app.playback;

import app.callbacks.AddressActionRunnable;
import app.callbacks.AddressDeleteRunnable;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.checkout2.ServiceCallback;
import app.tasks.AdapterRefreshTask;

/**
 * Shared-target wrapper: target is a mutation input for c and a CommonShippingFragment for
 * onResult.
 */
public final class ShippingCallback implements ServiceCallback, da.o_2.x7_2 {

    public final Object target;

    public ShippingCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void c(da.o_2.w7_2 mutation) {
        da.o_2.m1_2 input = (da.o_2.m1_2) this.target;
        // Reads the checkout from the application-wide instance, so checkout must be non-null when
        // this runs.
        ga.e_2 id = BelritoApplication.instance.checkout.getId();
        mutation.b("checkoutAttributesUpdateV2");
        mutation.a.append("(checkoutId:");
        ga.g_2.a(mutation.a, id.a);
        mutation.a.append(",input:");
        StringBuilder inputBuilder = mutation.a;
        Objects.requireNonNull(input);
        inputBuilder.append('{');
        // Each input field is written only when its h flag is set; a set field holding null is
        // written as literal null. A comma goes before a field only when an earlier field was
        // written, so with no flags set the input is {}.
        boolean hasNote = input.a.h;
        String separator = ",";
        String noteSeparator;
        if (hasNote) {
            inputBuilder.append("");
            inputBuilder.append("note:");
            Object note = input.a.a;
            if (note != null) {
                ga.g_2.a(inputBuilder, (String) note);
            } else {
                inputBuilder.append("null");
            }
            noteSeparator = ",";
        } else {
            noteSeparator = "";
        }
        if (input.h.h) {
            inputBuilder.append(noteSeparator);
            inputBuilder.append("customAttributes:");
            if (input.h.a != null) {
                inputBuilder.append('[');
                Iterator<da.o_2.l_2> iterator = input.h.a.iterator();
                if (iterator.hasNext()) {
                    iterator.next().a(inputBuilder.append(""));
                    throw null;
                }
                inputBuilder.append(']');
            } else {
                inputBuilder.append("null");
            }
        } else {
            // When customAttributes is skipped, allowPartialAddresses takes note's separator: ","
            // if note was written, otherwise "". For example, with only allowPartialAddresses set
            // the result is {allowPartialAddresses:true}.
            separator = noteSeparator;
        }
        if (input.i.h) {
            inputBuilder.append(separator);
            inputBuilder.append("allowPartialAddresses:");
            Object allowPartialAddresses = input.i.a;
            if (allowPartialAddresses != null) {
                inputBuilder.append(allowPartialAddresses);
            } else {
                inputBuilder.append("null");
            }
        }
        // Closes input and the argument list, then opens the selection; the closing '}' at the end
        // must stay paired with this block.
        inputBuilder.append('}');
        mutation.a.append(')');
        mutation.a.append('{');
        StringBuilder selection = mutation.a;
        selection.append("checkout");
        selection.append('{');
        ga.g_2<da.o_2.m2_2> checkoutQuery = new da.o_2.m2_2(selection);
        checkoutQuery.b("webUrl");
        checkoutQuery.b("note");
        checkoutQuery.b("ready");
        selection.append('}');
        androidx.constraintlayout.core.state.m_2.b(selection, ',', "checkoutUserErrors", '{', "code");
        androidx.constraintlayout.core.state.m_2.b(selection, ',', "field", ',', "message");
        selection.append('}');
        mutation.a.append('}');
    }

    @Override
    public void onResult(boolean z, Object[] objArr) {
        CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
        // Does nothing once the fragment is detached. The activity is checked again before each
        // later post because it can detach in between.
        if (commonShippingFragment.getActivity() != null) {
            // The refresh task is posted on both success and failure.
            commonShippingFragment.getActivity().runOnUiThread(new AdapterRefreshTask(commonShippingFragment, 2));
            if (z) {
                // On success, objArr[0] holds the result. Its shipsToCountries entries are joined
                // with a trailing comma that is then cut off: entries "A" and "B" give "A,B," and
                // then "A,B". A null or empty list stores nothing.
                List list = (List) ((da.o_2.qb_2) objArr[0]).e("shipsToCountries");
                if (list != null && list.size() > 0) {
                    String str = "";
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        StringBuilder builder = android.support.v4.media.e_2.b(str);
                        builder.append(((da.o_2.k3_2) it.next()).toString());
                        builder.append(",");
                        str = builder.toString();
                    }
                    String substring = str.substring(0, str.length() - 1);
                    BelritoApplication.instance.shipsToCountries = substring;
                    if (commonShippingFragment.getActivity() != null) {
                        commonShippingFragment.getActivity().runOnUiThread(new AddressDeleteRunnable(commonShippingFragment, substring, 1));
                        return;
                    }
                    return;
                }
                return;
            }
            if (commonShippingFragment.getActivity() != null) {
                // On failure, the whole objArr is handed to the action runnable.
                commonShippingFragment.getActivity().runOnUiThread(new AddressActionRunnable(commonShippingFragment, objArr, 1));
            }
        }
    }
}
