/*
 * Holds a Wi-Fi lock and the two flags that decide it. updateWifiLock acquires the lock when
 * stayAwake and playing are both true and releases it otherwise, and does nothing while wifiLock
 * is null.
 */
package app.playback;

import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

public final class WifiLockManager {
    @Nullable
    public WifiManager.WifiLock wifiLock;
    public boolean stayAwake;
    public boolean playing;
    @Nullable
    public final WifiManager wifiManager;

    public WifiLockManager(Context context) {
        // Only the WifiManager from the application context is kept; the given Context is not
        // stored.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }

    public final void updateWifiLock() {
        WifiManager.WifiLock wifiLock = this.wifiLock;
        if (wifiLock != null) {
            if (this.stayAwake && this.playing) {
                wifiLock.acquire();
            } else {
                wifiLock.release();
            }
        }
    }
}
