package app.event;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Pairs an exception with its event time. invoke hands both, unchanged, to every listener's a0
 * call.
 */
public final class ExceptionEvent implements listeners.ListenerGroup.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Exception exception;

    public ExceptionEvent(AnalyticsListener.EventTime eventTime, Exception exc) {
        this.eventTime = eventTime;
        this.exception = exc;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).a0(this.eventTime, this.exception);
    }
}
