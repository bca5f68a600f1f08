/*
 * Dispatches one audio focus change code, fixed at construction, to the AudioFocusManager reached
 * through focusManagerRef.this$0. The code decides which of the manager's members a, b and d are
 * called and with which ints, for the codes -3, -2, -1 and 1. Any other code is only logged as a
 * warning.
 */
package app.playback;

import com.google.android.exoplayer2.AudioFocusManager;

import java.util.Objects;

public final class AudioFocusTask implements Runnable {
    public final AudioFocusManager.a_2 focusManagerRef;
    public final int focusChangeType;

    @Override
    public final void run() {
        int focusChangeType = this.focusChangeType;
        AudioFocusManager manager = this.focusManagerRef.this$0;
        Objects.requireNonNull(manager);
        // A -3 whose attributes have a equal to 1 falls through to the same b(0) then d(2) calls
        // as -2. For example, -3 with null attributes only calls d(3).
        if (focusChangeType == -3 || focusChangeType == -2) {
            if (focusChangeType != -2) {
                o3.c attributes = manager.d;
                // Only ducking when the attributes do not request otherwise
                if (attributes == null || attributes.a != 1) {
                    manager.d(3);
                    return;
                }
            }
            manager.b(0);
            manager.d(2);
        } else if (focusChangeType == -1) {
            manager.b(-1);
            manager.a();
        } else if (focusChangeType == 1) {
            manager.d(1);
            manager.b(1);
        } else {
            // 38 is only the StringBuilder's starting capacity, so longer messages are still
            // logged whole.
            LogUtil.logWarning(38, "Unknown focus change type: ", focusChangeType, "AudioFocusManager");
        }
    }

    public AudioFocusTask(AudioFocusManager.a_2 focusManagerRef, int focusChangeType) {
        this.focusManagerRef = focusManagerRef;
        this.focusChangeType = focusChangeType;
    }
}
