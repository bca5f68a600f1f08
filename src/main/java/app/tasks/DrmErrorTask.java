/*
 * Runnable that reports one stored DRM session-manager error to a listener. It reads the
 * dispatcher's window index and media period id when it runs, not when it is built. All three
 * fields are final, so every run repeats the same callback.
 */
package app.tasks;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class DrmErrorTask implements Runnable {

    public final DrmSessionEventListener.EventDispatcher dispatcher;
    public final DrmSessionEventListener listener;
    public final Exception tag;

    public DrmErrorTask(DrmSessionEventListener.EventDispatcher object, DrmSessionEventListener drmListener, Exception exception) {
        this.dispatcher = object;
        this.listener = drmListener;
        this.tag = exception;
    }

    @Override
    public final void run() {
        DrmSessionEventListener.EventDispatcher object = this.dispatcher;
        // Passes the dispatcher's window index and period id with the stored exception to the
        // listener's onDrmSessionManagerError.
        this.listener.onDrmSessionManagerError(object.windowIndex, object.mediaPeriodId, this.tag);
    }
}
