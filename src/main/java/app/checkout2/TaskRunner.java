package app.checkout2;

import com.uxcam.internals.TaskQueue;

import app.dialog.EventTracker;

/**
 * One Runnable type for several unrelated actions, selected by kind. The type of target must match
 * kind or run() throws ClassCastException.
 */
public final class TaskRunner implements Runnable {
    // selects which of the bundled actions run() performs
    public final int kind;
    public final Object target;

    public TaskRunner(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((AppStartup) this.target).syncFavorites();
                return;
            // Target may be null here: the push permission is still tracked, and running the
            // wrapped action is then skipped.
            case 1:
                Runnable runnable = (Runnable) this.target;
                EventTracker.getInstance().trackPushPermission(1.0f);
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            // Every kind other than 0 and 1 lands here and needs a TaskQueue.Task target.
            default:
                TaskQueue.finish((TaskQueue.Task) this.target);
                return;
        }
    }
}
