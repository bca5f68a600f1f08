package delayed;

import android.view.View;

/**
 * The app's own runnable that compiled code left under this name; the mode picks the work: 2 taps
 * the quick-add sheet's click listener again, for a variant that was not chosen yet when it was
 * first tapped.
 */
public final class ListenerRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public ListenerRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) {
            ((View.OnClickListener) target).onClick(null);
        }
    }
}
