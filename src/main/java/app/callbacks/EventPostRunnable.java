/*
 * Posts a new event on the default EventBus each time it runs. Type 0 posts CartRefreshEvent and
 * every other type posts ProfileRefreshEvent. The two shared constants cover both cases, so
 * callers can pass them to any API that takes a Runnable without creating a new one.
 */
package app.callbacks;

import org.greenrobot.eventbus.EventBus;
import app.events.CartRefreshEvent;
import event.ProfileRefreshEvent;

public final class EventPostRunnable implements Runnable {
    public final int type;

    public static final EventPostRunnable PROFILE_EVENT = new EventPostRunnable(1);
    public static final EventPostRunnable SEARCH_EVENT = new EventPostRunnable(0);

    public EventPostRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CartRefreshEvent cartRefreshEvent = new CartRefreshEvent();
                EventBus bus = EventBus.getDefault();
                bus.post(cartRefreshEvent);
                return;
            default:
                ProfileRefreshEvent profileRefreshEvent = new ProfileRefreshEvent();
                EventBus profileBus = EventBus.getDefault();
                profileBus.post(profileRefreshEvent);
                return;
        }
    }
}
