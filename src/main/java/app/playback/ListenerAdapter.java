package app.playback;

import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Shared-target wrapper: target is a ga.e_2 for g, a y4.l_2 for invoke, and an Intent for
 * onComplete.
 */
public final class ListenerAdapter implements a5.p_2.a_2, p3.f_2.a_2, OnCompleteListener, da.o_2.ha {
    public final Object target;

    public ListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void g(da.o_2.ga_2 query) {
        query.e((ga.e_2) this.target, NodeQueryWriter.INSTANCE_TERTIARY);
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.c) obj).Z((y4.l_2) this.target);
    }

    @Override
    public final void onComplete(Task task) {
        // The task's outcome is ignored, so the intent is handled on success and on failure alike.
        u6.o0_2.a((Intent) this.target);
    }
}
