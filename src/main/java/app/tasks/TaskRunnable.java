package app.tasks;

/**
 * The app's own runnable that compiled code left under this name; the mode picks the work: 5 runs
 * the action a dialog button was given, 500 ms after the click.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public TaskRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 5) {
            ((Runnable) target).run();
        }
    }
}
