package app.tasks;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.belrito.base.activity.Theme2ShowPhotoActivity;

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
            Theme2ShowPhotoActivity.DoubleTapListener listener = (Theme2ShowPhotoActivity.DoubleTapListener) this.tag;
            // Back only fires when the photo is unzoomed and the screen was not opened from chat.
            if (listener.activity.imageView.getCurrentZoom() == 1.0f && !"chat".equals(listener.activity.source)) {
                listener.activity.onBackPressed();
            }
            return;
        }
        // The reference's session, released flag and the manager's list of references are kept
        // inside DefaultDrmSessionManager, whose release is idempotent, so a second run does
        // nothing.
        ((DrmSessionManager.DrmSessionReference) this.tag).release();
    }
}
