package app.event;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Holds the event time, an item and an int reason. invoke passes all three to onMediaItemTransition unchanged, so
 * each listener sees the same values.
 */
public final class TrackEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaItem item;
    public final int reason;

    public TrackEvent(AnalyticsListener.EventTime eventTime, MediaItem item, int i) {
        this.eventTime = eventTime;
        this.item = item;
        this.reason = i;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onMediaItemTransition(this.eventTime, this.item, this.reason);
    }
}
