package app.event;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Pairs an exception with its event time. invoke hands both, unchanged, to every listener's
 * onAudioCodecError call.
 */
public final class ExceptionEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Exception exception;

    public ExceptionEvent(AnalyticsListener.EventTime eventTime, Exception exc) {
        this.eventTime = eventTime;
        this.exception = exc;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onAudioCodecError(this.eventTime, this.exception);
    }
}
