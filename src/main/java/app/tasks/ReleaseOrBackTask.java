package app.tasks;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.belrito.base.activity.Theme2ShowPhotoActivity$DoubleTapListener;

public final class ReleaseOrBackTask implements Runnable {

    public final int type;

    public final Object tag;

    public ReleaseOrBackTask(Object tag, int type) {
        this.type = type;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Type 0 releases a DRM session reference; any other value handles a double tap on the
        // photo screen.
        int i = this.type;
        if (i != 0) {
            Theme2ShowPhotoActivity$DoubleTapListener listener = (Theme2ShowPhotoActivity$DoubleTapListener) this.tag;
            // Back only fires when the photo is unzoomed and the screen was not opened from chat.
            if (listener.activity.photoView.getCurrentZoom() == 1.0f && !"chat".equals(listener.activity.source)) {
                listener.activity.onBackPressed();
            }
            return;
        }
        DefaultDrmSessionManager.d_2 reference = (DefaultDrmSessionManager.d_2) this.tag;
        // The i flag makes release idempotent, so a second run does nothing.
        if (!reference.i) {
            DrmSession session = reference.h;
            if (session != null) {
                session.b(reference.a);
            }
            reference.this$0.n.remove(reference);
            reference.i = true;
        }
    }
}
