package app.runner;

/**
 * The app's own runnable that compiled code left under this name; the mode picks the work: 4 runs
 * the action a dialog button was given, 500 ms after the click.
 */
public final class RunnableTask implements Runnable {
    public final Object target;
    public final int mode;

    public RunnableTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 4) {
            ((Runnable) target).run();
        }
    }
}
