package app.event;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Captures the event time and the state object, so every listener's i0 call receives the same two
 * arguments.
 */
public final class PlaybackStateEvent implements listeners.ListenerGroup.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Player.b_2 state;

    public PlaybackStateEvent(AnalyticsListener.EventTime eventTime, Player.b_2 state) {
        this.eventTime = eventTime;
        this.state = state;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).i0(this.eventTime, this.state);
    }
}
