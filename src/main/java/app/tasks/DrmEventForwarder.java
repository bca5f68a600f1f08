package app.tasks;

import android.media.MediaDrm;
import android.os.Handler;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;

import java.util.Objects;

public final class DrmEventForwarder implements MediaDrm.OnEventListener {
    public final com.google.android.exoplayer2.drm.f_2 session;

    public final ExoMediaDrm.a_2 listener;

    public DrmEventForwarder(com.google.android.exoplayer2.drm.f_2 session, ExoMediaDrm.a_2 listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        com.google.android.exoplayer2.drm.f_2 frameworkDrm = this.session;
        ExoMediaDrm.a_2 eventListener = this.listener;
        // Only checked for null; the session is not otherwise used here.
        Objects.requireNonNull(frameworkDrm);
        // The event is handed to the session manager's handler with the session id as payload.
        Handler handler = ((DefaultDrmSessionManager.b_2) eventListener).this$0.x;
        Objects.requireNonNull(handler);
        // The event code becomes the message's what, so the handler dispatches by event type;
        // extra and data are not forwarded.
        handler.obtainMessage(event, sessionId).sendToTarget();
    }
}
