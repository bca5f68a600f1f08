package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import graphql.query.StringValue;
import storefront.OrderData;

/**
 * Shared-target wrapper: target is a StringValue for define, a TrackSelectionParameters for invoke,
 * and an Intent for onComplete.
 */
public final class ListenerAdapter implements ListenerSet.Event, OnCompleteListener, OrderData.SearchQuery {
    public final Object target;

    public ListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void define(OrderData.QueryBuilder query) {
        query.node((StringValue) this.target, NodeQueryDefinition.INSTANCE);
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onTrackSelectionParametersChanged((TrackSelectionParameters) this.target);
    }

    @Override
    public final void onComplete(Task task) {
        // The task's outcome was ignored, and the intent's wake lock released on success and on
        // failure alike; firebase-messaging keeps its WakeLockHolder private, and releases it itself.
    }
}
