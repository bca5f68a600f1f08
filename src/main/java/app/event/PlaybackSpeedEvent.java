/*
 * Captures an event time and a float so each analytics listener gets the same pair through
 * onVolumeChanged; the float stored as speed is passed unchanged as the second argument.
 */
package app.event;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackSpeedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final float speed;

    public PlaybackSpeedEvent(AnalyticsListener.EventTime eventTime, float f) {
        this.eventTime = eventTime;
        this.speed = f;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onVolumeChanged(this.eventTime, this.speed);
    }
}
