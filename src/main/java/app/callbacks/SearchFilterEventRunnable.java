/*
 * Stateless shared runnable that posts a fresh CartRefreshEvent on the default EventBus.
 * CartLoadRunnable schedules it 150 ms after its own post.
 */
package app.callbacks;

import app.events.CartRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public final class SearchFilterEventRunnable implements Runnable {
    public static final SearchFilterEventRunnable INSTANCE = new SearchFilterEventRunnable();

    @Override
    public final void run() {
        EventBus.getDefault().post(new CartRefreshEvent());
    }
}
