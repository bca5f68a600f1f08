/*
 * Wraps one target and serves callbacks from unrelated libraries, casting target to the type each
 * path needs. As a player listener event it forwards a PlaybackInfo's isPlaying flag. As a Volley
 * error listener it reports the failed getDeliveryOptions request and then ends a ResultCallback2.
 */
package app.playback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.base.adapter.ReviewSortListAdapter;

import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;

public final class CallbackAdapter implements ListenerSet.Event, ReviewSortListAdapter.SortListener, Response.ErrorListener {
    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        // A target of any other type makes this cast throw ClassCastException, so an instance
        // suits only the role its target was built for.
        PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
        ((Player.Listener) obj).onIsPlayingChanged(playbackInfo.isPlaying);
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ResultCallback2 resultCallback2 = (ResultCallback2) this.target;
        // Every Volley error is reported and then ends in onResult(false).
        RequestErrorReporter.reportRequestError("", volleyError, "Shopify", "getDeliveryOptions", null);
        resultCallback2.onResult(false);
    }
}
