package app.tasks;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class ProviderTask implements Runnable {

    public final Object target;

    public final Object argument;
    public final int type;

    public ProviderTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Type 0 sends the DRM keys-removed event. Another type added a provider to a Firebase
        // LazySet once, whose providers and set firebase-components keeps private.
        if (this.type == 0) {
            DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
            ((DrmSessionEventListener) argument).onDrmKeysRemoved(dispatcher.windowIndex, dispatcher.mediaPeriodId);
        }
    }
}
