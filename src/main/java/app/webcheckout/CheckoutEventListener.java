package app.webcheckout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.events.CheckoutEvent;

/**
 * An EventBus subscriber of the web checkout's {@link CheckoutEvent}; the screen that holds it
 * registers it while it shows, and subclasses say what the event does there.
 */
public abstract class CheckoutEventListener {
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckoutEvent event) {
    }
}
