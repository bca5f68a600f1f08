/*
 * A Binder subclass whose static initializer sets MAX_IPC_SIZE_PLACEHOLDER to 0 and, on API level
 * 30 or later, calls getSuggestedMaxIpcSizeBytes.
 */
package app.playback;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.exoplayer2.util.Util;

public final class IpcBinder extends Binder {
    public static final int MAX_IPC_SIZE_PLACEHOLDER;

    static {
        MAX_IPC_SIZE_PLACEHOLDER = 0;
        if (Util.SDK_INT >= 30) {
            IBinder.getSuggestedMaxIpcSizeBytes();
        }
    }
}
