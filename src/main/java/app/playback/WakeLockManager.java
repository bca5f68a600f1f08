/*
 * Holds a wake lock and the two flags that decide it. updateWakeLock acquires the lock when
 * stayAwake and playing are both true and releases it otherwise, and does nothing while wakeLock
 * is null.
 */
package app.playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.Nullable;

public final class WakeLockManager {
    @Nullable
    public PowerManager.WakeLock wakeLock;
    public boolean stayAwake;
    public boolean playing;
    @Nullable
    public final PowerManager powerManager;

    public WakeLockManager(Context context) {
        // Only the PowerManager from the application context is kept; the given Context is not
        // stored.
        this.powerManager = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    @SuppressLint("WakelockTimeout")
    public final void updateWakeLock() {
        PowerManager.WakeLock wakeLock = this.wakeLock;
        if (wakeLock != null) {
            if (this.stayAwake && this.playing) {
                // The acquire has no timeout, so the lock stays held until a later update releases
                // it.
                wakeLock.acquire();
            } else {
                wakeLock.release();
            }
        }
    }
}
