package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Shared-target wrapper: target is a ga.e_2 for g and a TrackSelectionParameters for invoke.
 */
public final class ListenerAdapter implements ListenerSet.Event, da.o_2.ha {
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
        ((Player.Listener) obj).onTrackSelectionParametersChanged((TrackSelectionParameters) this.target);
    }
}
