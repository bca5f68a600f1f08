package app.event;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * The fields are EventTime, Format and DecoderReuseEvaluation for invoke. The token-store role
 * (then, with FirebaseMessaging, a key part and the stored token) wrote Firebase Messaging's
 * private token store, which firebase-messaging keeps to itself.
 */
public final class TokenRefreshTask implements ListenerSet.Event {
    public final Object first;
    public final Object second;
    public final Object third;

    public TokenRefreshTask(Object obj, Object secondObj, Object thirdObj) {
        this.first = obj;
        this.second = secondObj;
        this.third = thirdObj;
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        Format format = (Format) this.second;
        DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.third;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Two calls per listener, in this fixed order: without, then with the reuse evaluation.
        // ExoPlayer 2.19 has no third, decoder-input callback with the track type 2 (video).
        analyticsListener.onVideoInputFormatChanged(eventTime, format);
        analyticsListener.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }
}
