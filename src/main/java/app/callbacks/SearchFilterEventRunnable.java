package app.callbacks;

import message.CartRefreshEvent;

public final class SearchFilterEventRunnable implements Runnable {
    /**
     * Holds no state, so one shared instance serves every post.
     */
    public static final SearchFilterEventRunnable INSTANCE = new SearchFilterEventRunnable();

    @Override
    public final void run() {
        vf.c.b().f(new CartRefreshEvent());
    }
}
