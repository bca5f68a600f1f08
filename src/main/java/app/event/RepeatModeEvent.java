package app.event;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Captures the event time and the mode, so every listener's p call gets identical arguments.
 */
public final class RepeatModeEvent implements listeners.ListenerGroup.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int mode;

    public RepeatModeEvent(AnalyticsListener.EventTime eventTime, int i) {
        this.eventTime = eventTime;
        this.mode = i;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).p(this.eventTime, this.mode);
    }
}
