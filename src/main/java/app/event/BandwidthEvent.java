/*
 * Captures an event time, a long and an int so every analytics listener receives the same three
 * values through onVideoFrameProcessingOffset.
 */
package app.event;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class BandwidthEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final long value;
    public final int count;

    public BandwidthEvent(AnalyticsListener.EventTime eventTime, long j, int i) {
        this.eventTime = eventTime;
        this.value = j;
        this.count = i;
    }

    /**
     * Arguments go in constructor order: eventTime, value, then count.
     */
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onVideoFrameProcessingOffset(this.eventTime, this.value, this.count);
    }
}
