package app.tasks;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.uxcam.internals.ScreenCapture;

public final class DrmEventTask implements Runnable {

    public final Object target;
    public final Object argument;
    public final int type;

    public DrmEventTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Type 0 passes the dispatcher's window index and period id to the listener's
        // onDrmKeysRestored; any other type passes the
        // String argument to the ScreenCapture log.
        if (this.type != 0) {
            ScreenCapture.log((ScreenCapture) this.target, (String)this.argument);
        } else {
            DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
            ((DrmSessionEventListener) argument).onDrmKeysRestored(dispatcher.windowIndex, dispatcher.mediaPeriodId);
        }
    }
}
