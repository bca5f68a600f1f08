package app.tasks;

import com.uxcam.internals.fn;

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
        // Type 0 passes the dispatcher's a and b to M on the listener; any other type passes the
        // String argument to fn.d.
        if (this.type != 0) {
            fn.d((fn) this.target, (String)this.argument);
        } else {
            com.google.android.exoplayer2.drm.b_2.a_2 dispatcher = (com.google.android.exoplayer2.drm.b_2.a_2) this.target;
            ((com.google.android.exoplayer2.drm.b_2) argument).M(dispatcher.a, dispatcher.b);
        }
    }
}
