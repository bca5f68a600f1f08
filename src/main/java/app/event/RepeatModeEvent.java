package app.event;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Captures the event time and the mode, so every listener's onRepeatModeChanged call gets identical arguments.
 */
public final class RepeatModeEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int mode;

    public RepeatModeEvent(AnalyticsListener.EventTime eventTime, int i) {
        this.eventTime = eventTime;
        this.mode = i;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onRepeatModeChanged(this.eventTime, this.mode);
    }
}
