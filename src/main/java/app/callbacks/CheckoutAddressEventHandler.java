/*
 * Shows the address screen's progress bar whenever the checkout listener reports an event; the
 * event itself is never inspected, so every event type has the same effect.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.events.CheckoutEvent;
import app.webcheckout.CheckoutEventListener;

public class CheckoutAddressEventHandler extends CheckoutEventListener {

    public final CommonChooseAdressActivity activity;

    public CheckoutAddressEventHandler(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(CheckoutEvent eventName) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
