package app.dialog;

import com.belrito.BelritoApplication;

public class NotificationPermissionRunnable implements Runnable {

    public final Runnable runnable;

    public NotificationPermissionRunnable(DialogHelper dialogHelper, Runnable runnable) {
        // dialogHelper param not used elsewhere, so we only store runnable
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Tracks the push-permission event with 0, then runs the action.
        EventTracker.getInstance().trackPushPermission(0f);
        // Execute the passed-in runnable
        this.runnable.run();
        BelritoApplication belritoApplication = BelritoApplication.instance;
        // commit() writes synchronously, so the flag is stored before run returns.
        belritoApplication.preferences
                .edit()
                .putBoolean("notificationPermission", false)
                .commit();
    }
}
