/*
 * Captures one position discontinuity, with its event time, int reason and old and new
 * PositionInfo, and replays it to each analytics listener through both onPositionDiscontinuity
 * overloads.
 */
package app.event;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionChangedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int reason;
    public final Player.PositionInfo oldPosition;
    public final Player.PositionInfo newPosition;

    /**
     * Parameter order differs from the four-argument listener call: the reason comes second here
     * but last there.
     */
    public PositionChangedEvent(AnalyticsListener.EventTime eventTime, int i, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        this.eventTime = eventTime;
        this.reason = i;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        int i = this.reason;
        Player.PositionInfo oldPosition = this.oldPosition;
        Player.PositionInfo newPosition = this.newPosition;
        // The cast throws ClassCastException before either call if obj is not an
        // AnalyticsListener.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Each listener gets two calls in this order: onPositionDiscontinuity with the reason alone,
        // then with the old and new positions and the same reason.
        analyticsListener.onPositionDiscontinuity(eventTime, i);
        analyticsListener.onPositionDiscontinuity(eventTime, oldPosition, newPosition, i);
    }
}
