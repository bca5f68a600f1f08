package app.tasks;

import android.media.MediaDrm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import java.util.Objects;

public final class DrmEventForwarder implements MediaDrm.OnEventListener {
    public final FrameworkMediaDrm session;

    public final ExoMediaDrm.OnEventListener listener;

    public DrmEventForwarder(FrameworkMediaDrm session, ExoMediaDrm.OnEventListener listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        FrameworkMediaDrm frameworkDrm = this.session;
        ExoMediaDrm.OnEventListener eventListener = this.listener;
        Objects.requireNonNull(frameworkDrm);
        // The platform event goes to the ExoMediaDrm listener with the wrapping FrameworkMediaDrm
        // in place of the platform MediaDrm. The session manager's listener hands it to its
        // handler, with the event code as the message's what and the session id as payload.
        eventListener.onEvent(frameworkDrm, sessionId, event, extra, data);
    }
}
