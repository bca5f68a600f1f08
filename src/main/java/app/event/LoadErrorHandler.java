package app.event;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import org.json.JSONObject;

import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;

/**
 * The three fields change type by method: for invoke they are event time, track groups and
 * selections; for onErrorResponse they are a JSON body, a String and a ResultCallback2.
 */
public final class LoadErrorHandler implements ListenerSet.Event, Response.ErrorListener {
    public final Object first;
    public final Object second;
    public final Object third;

    public LoadErrorHandler(Object obj, Object secondObj, Object thirdObj) {
        this.first = obj;
        this.second = secondObj;
        this.third = thirdObj;
    }

    @Override
    public void invoke(Object obj) {
        // ExoPlayer 2.19 reports tracks only as Tracks, through onTracksChanged(EventTime, Tracks), and
        // has no callback taking the track groups and selections this event holds, so no listener is
        // called.
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        JSONObject jSONObject = (JSONObject) this.first;
        String str = (String) this.second;
        ResultCallback2 weglotApi = (ResultCallback2) this.third;
        RequestErrorReporter.reportRequestError(jSONObject, volleyError, "Weglot", str, null);
        // The callback always receives false after the error is reported.
        weglotApi.onResult(false);
        volleyError.printStackTrace();
    }
}
