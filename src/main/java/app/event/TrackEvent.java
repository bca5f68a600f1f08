package app.event;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Holds the event time, an item and an int reason. invoke passes all three to e0 unchanged, so
 * each listener sees the same values.
 */
public final class TrackEvent implements listeners.ListenerGroup.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final com.google.android.exoplayer2.p_2 item;
    public final int reason;

    public TrackEvent(AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.p_2 item, int i) {
        this.eventTime = eventTime;
        this.item = item;
        this.reason = i;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).e0(this.eventTime, this.item, this.reason);
    }
}
