/*
 * Bundles several unrelated callbacks in one class: each interface method casts the shared target
 * to the type it needs, and only invoke also reads kind. Between them they post work to a basket
 * activity's UI thread, schedule a TaskDispatcher's active transport contexts, collect log
 * messages, notify playback or analytics listeners, fill the shipping form from a fetched place
 * and write a gift-card removal mutation. DeferredTask kind 0 builds one around its dispatcher and
 * runs execute inside the dispatcher's guard.
 */
package app.checkout;

import android.text.TextUtils;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.ui.d0_2;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.uxcam.internals.MessageLog;

import storefront.OrderData;
import graphql.query.QueryBuilder;
import graphql.query.StringValue;

import app.address.CountryInfo;

import java.util.List;

import app.playback.PlaybackInfo;

import app.checkout2.CheckoutFieldsWriter;
import app.checkout2.ResultCallback2;
import app.queries.AppendCharNameChar;
import app.queries.AppendCharNameCharName;
import app.queries.CheckoutFieldsAppender;

/*
One class for several small callbacks; kind selects which body runs where an interface has more than one.
*/
public final class CallbackAdapter implements SynchronizationGuard.CriticalSection, ListenerSet.Event, ResultCallback2, OnSuccessListener, OrderData.MutationWriter, MessageLog.Listener {

    /**
     * Each callback method casts this to its own expected type, so an adapter must only be handed
     * to the interface matching its target or a ClassCastException follows.
     */
    public final Object target;
    /**
     * Read only by invoke: 1 sends the playback state, any other value sends DRM keys removed.
     */
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        // Both arguments are ignored; the d0_2 runnable is always posted to the activity's UI
        // thread, whatever the outcome.
        CommonBasketActivity activity = (CommonBasketActivity) this.target;
        activity.runOnUiThread(new d0_2(activity, 1));
    }

    @Override
    public Object execute() {
        // Every context the store reports as active is passed to the scheduler with the value 1;
        // null is returned because the critical section yields no result.
        TaskDispatcher dispatcher = (TaskDispatcher) this.target;
        for (TransportContext context : dispatcher.store.loadActiveContexts()) {
            dispatcher.scheduler.schedule(context, 1);
        }
        return null;
    }

    @Override
    public void onMessage(String message) {
        // The target must be a List; MessageLog.add receives it along with each message.
        MessageLog.add((List) target, message);
    }

    @Override
    public void invoke(Object p1) {
        switch(this.kind) {
            case 1:
                // The target is a PlaybackInfo snapshot whose playbackState is forwarded to each
                // Player.Listener the event is invoked on.
                PlaybackInfo snapshot = (PlaybackInfo) this.target;
                ((Player.Listener) p1).onPlaybackStateChanged(snapshot.playbackState);
                break;
            default:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
                ((AnalyticsListener) p1).onDrmKeysRemoved(eventTime);
        }
    }

    @Override
    public void onSuccess(Object o) {
        CommonShippingFragment fragment = (CommonShippingFragment) this.target;
        FetchPlaceResponse response = (FetchPlaceResponse) o;
        AddressComponents addressComponents = response.getPlace().getAddressComponents();
        // Stays null when no component is a country found in the shipping codes, and then the
        // second pass takes the non-state branch.
        CountryInfo country = null;
        if (addressComponents != null) {
            for (AddressComponent component : response.getPlace().getAddressComponents().asList()) {
                if (component.getTypes().contains("country") && !TextUtils.isEmpty(component.getShortName())
                        && !TextUtils.isEmpty(BelritoApplication.instance.shippingCountryCodes)) {
                    String countryCodes = BelritoApplication.instance.shippingCountryCodes;
                    String shortName = component.getShortName();
                    // A substring test on the whole codes string: with codes "GB,US" the short
                    // name "US" matches; if several country components match, the last one wins.
                    if (countryCodes.contains(shortName)) {
                        fragment.countryText.setText(component.getName());
                        country = new CountryInfo(fragment.getContext(), component.getShortName());
                        fragment.selectCountry(country);
                    }
                }
            }
        }
        // Keeps a later administrative_area_level_1 from overwriting a city set by locality; a
        // level-1 area seen before the locality is written first and then replaced.
        boolean cityFromLocality = false;
        if (addressComponents != null) {
            for (AddressComponent component : response.getPlace().getAddressComponents().asList()) {
                // For countries with a state field, locality fills the city and the level-1 area
                // fills the state; otherwise the level-1 area stands in for the city only if no
                // locality came first.
                if (country != null && country.usesStateField) {
                    if (component.getTypes().contains("locality")) {
                        fragment.cityText.setText(component.getName());
                    }
                    if (component.getTypes().contains("administrative_area_level_1")) {
                        fragment.stateText.setText(component.getName());
                    }
                } else if (component.getTypes().contains("locality")) {
                    fragment.cityText.setText(component.getName());
                    cityFromLocality = true;
                } else if (component.getTypes().contains("administrative_area_level_1") && !cityFromLocality) {
                    fragment.cityText.setText(component.getName());
                }
                // The postal code is filled in either branch, independent of the chosen country.
                if (component.getTypes().contains("postal_code")) {
                    fragment.zipCodeText.setText(component.getName());
                }
            }
        }
        // a new session token for the next autocomplete search
        BelritoApplication.instance.placesSessionToken = AutocompleteSessionToken.newInstance();
    }

    @Override
    public void define(OrderData.ApiRequest w) {
        StringValue giftCardId = (StringValue) this.target;
        // The checkout id comes from the application-wide checkout, so one must be set before
        // define runs.
        StringValue checkoutId = BelritoApplication.instance.checkout.getId();
        w.appendField("checkoutGiftCardRemoveV2");
        // Both ids are quoted into the argument list, e.g.
        // (appliedGiftCardId:"g1",checkoutId:"c1").
        w.builder.append("(appliedGiftCardId:");
        QueryBuilder.appendQuoted(w.builder, giftCardId.value);
        w.builder.append(",checkoutId:");
        QueryBuilder.appendQuoted(w.builder, checkoutId.value);
        w.builder.append(')');
        w.builder.append('{');
        StringBuilder builder = w.builder;
        CheckoutFieldsWriter fields = new CheckoutFieldsWriter();
        builder.append("checkout");
        builder.append('{');
        // The helpers receive the brace and comma characters and the names checkoutUserErrors,
        // code, field and message, so the selection lists these after the checkout fields.
        CheckoutFieldsAppender.a(builder, fields, '}', ',', "checkoutUserErrors");
        AppendCharNameCharName.b(builder, '{', "code", ',', "field");
        AppendCharNameChar.a(builder, ',', "message", '}');
        // Closes the brace opened right after the argument list.
        w.builder.append('}');
    }
}
