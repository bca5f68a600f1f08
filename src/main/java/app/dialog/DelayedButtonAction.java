package app.dialog;

/**
 * The app's own runnables;
 * the mode picks one: 3 runs the action a dialog button was given, 500 ms after the click.
 */
public final class DelayedButtonAction implements Runnable {
    public final Object target;
    public final int mode;

    public DelayedButtonAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) {
            if (target != null) {
                ((Runnable) target).run();
            }
        }
    }
}
