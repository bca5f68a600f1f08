package app.callbacks;

import app.dialog.ResultCallback;

/**
 * A search answered with errors: the list hears it with no items (2).
 */
public final class SearchErrorTask implements Runnable {
    public final Object target;
    public final int mode;

    public SearchErrorTask(Object target, int mode) {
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
