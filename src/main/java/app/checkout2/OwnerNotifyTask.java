/*
 * Runnable that calls AppStartup.loadPendingData with the AppStartup held by the pending-data
 * callback.
 */
package app.checkout2;

public class OwnerNotifyTask implements Runnable {
    public final AppStartup.PendingDataCallback listener;

    public OwnerNotifyTask(AppStartup.PendingDataCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppStartup.loadPendingData(listener.appStartup);
    }
}
