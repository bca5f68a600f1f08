package app.checkout2;

/**
 * The try-again answer of the launch's no-connection dialog: the launch starts again.
 */
public final class LaunchRetryAction implements Runnable {
    public final AppStartup startup;
    public final int mode;

    public LaunchRetryAction(AppStartup startup, int mode) {
        this.startup = startup;
        this.mode = mode;
    }

    @Override
    public void run() {
        startup.start();
    }
}
