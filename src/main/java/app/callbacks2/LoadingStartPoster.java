/*
 * Shared stateless Runnable that posts LoadingEvent(true) on the default EventBus, marking the
 * start of loading.
 */
package app.callbacks2;

import events.LoadingEvent;
import org.greenrobot.eventbus.EventBus;

public final class LoadingStartPoster implements Runnable {
    public static final LoadingStartPoster INSTANCE =
            new LoadingStartPoster();

    @Override // java.lang.Runnable
    public final void run() {
        EventBus.getDefault().post(new LoadingEvent(true));
    }
}
