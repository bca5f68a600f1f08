package androidx.constraintlayout.helper.widget;

import app.dialog.ResultCallback;

/**
 * The app's lambdas on one captured value. 6: a products request failed; the list hears it with no items.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int mode;

    public a_2(Object target, int mode) {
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
