/*
 * Captures an event time and a long, and hands both unchanged to every analytics listener's
 * onAudioPositionAdvancing call.
 */
package app.event;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TimeEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final long value;

    public TimeEvent(AnalyticsListener.EventTime eventTime, long j) {
        this.eventTime = eventTime;
        this.value = j;
    }

    /**
     * The long reaches listeners as given, with no unit conversion.
     */
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onAudioPositionAdvancing(this.eventTime, this.value);
    }
}
