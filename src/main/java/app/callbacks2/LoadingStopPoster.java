/*
 * Shared stateless Runnable that posts LoadingEvent(false) on the default EventBus, marking the
 * end of loading.
 */
package app.callbacks2;

import events.LoadingEvent;
import org.greenrobot.eventbus.EventBus;

public final class LoadingStopPoster implements Runnable {
    public static final LoadingStopPoster INSTANCE =
            new LoadingStopPoster();

    @Override // java.lang.Runnable
    public final void run() {
        EventBus.getDefault().post(new LoadingEvent(false));
    }
}
