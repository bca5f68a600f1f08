package app.tasks;

public final class DrmErrorTask implements Runnable {

    public final com.google.android.exoplayer2.drm.b_2.a_2 dispatcher;
    public final com.google.android.exoplayer2.drm.b_2 listener;
    public final Exception tag;

    public DrmErrorTask(com.google.android.exoplayer2.drm.b_2.a_2 object, com.google.android.exoplayer2.drm.b_2 drmListener, Exception exception) {
        this.dispatcher = object;
        this.listener = drmListener;
        this.tag = exception;
    }

    @Override
    public final void run() {
        com.google.android.exoplayer2.drm.b_2.a_2 object = this.dispatcher;
        // Passes the dispatcher's a and b with the stored exception to h0 on the listener.
        this.listener.h0(object.a, object.b, this.tag);
    }
}
