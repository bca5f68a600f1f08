package app.playback;

import com.google.android.exoplayer2.Player;
import storefront.OrderData;
import graphql.query.StringValue;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Shared-target wrapper: target is a StringValue for g and a TrackSelectionParameters for invoke.
 */
public final class ListenerAdapter implements ListenerSet.Event, OrderData.SearchQuery {
    public final Object target;

    public ListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void define(OrderData.QueryBuilder query) {
        query.node((StringValue) this.target, NodeQueryWriter.INSTANCE_TERTIARY);
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onTrackSelectionParametersChanged((TrackSelectionParameters) this.target);
    }
}
