package app.checkout2;

/**
 * The try-again answer of the launch's no-connection dialog: the launch starts again.
 */
public final class q3_2 implements Runnable {
    public final AppStartup startup;
    public final int mode;

    public q3_2(AppStartup startup, int mode) {
        this.startup = startup;
        this.mode = mode;
    }

    @Override
    public void run() {
        startup.start();
    }
}
