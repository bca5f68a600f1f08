package app.callbacks;

import app.dialog.ResultCallback;

/**
 * A search request failed: the list hears it with no items (2).
 */
public final class SearchFailureTask implements Runnable {
    public final Object target;
    public final int mode;

    public SearchFailureTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                ((ResultCallback) target).onItemsLoaded(null, null, null, null, null, 0);
        }
    }
}
