/*
 * Serves either as a listener event that reports a video decoder release or as a Volley error
 * handler for a search request; which constructor was used decides which method may run.
 */
package app.event;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;

public final class SearchErrorHandler implements ListenerSet.Event, Response.ErrorListener {
    public final Object target;
    public final String value;

    public SearchErrorHandler(AnalyticsListener.EventTime eventTime, String str) {
        this.target = eventTime;
        this.value = str;
    }

    public SearchErrorHandler(String str, ResultCallback2 callback) {
        this.value = str;
        this.target = callback;
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).onVideoDecoderReleased((AnalyticsListener.EventTime) this.target, this.value);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        String str = this.value;
        // Only the second constructor stores a ResultCallback2 here; the error is reported with
        // value as its first argument, then the callback hears failure.
        ResultCallback2 weglotApi = (ResultCallback2) this.target;
        RequestErrorReporter.reportRequestError(str, volleyError, "BoostSearch", "searhaniseRequest", null);
        weglotApi.onResult(false);
    }
}
