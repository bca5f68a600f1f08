package app.event;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Captures the event time and the state object, so every listener's
 * onAvailableCommandsChanged call receives the same two
 * arguments.
 */
public final class PlaybackStateEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Player.Commands state;

    public PlaybackStateEvent(AnalyticsListener.EventTime eventTime, Player.Commands state) {
        this.eventTime = eventTime;
        this.state = state;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onAvailableCommandsChanged(this.eventTime, this.state);
    }
}
