package app.playback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.i_2;
import com.belrito.base.adapter.ReviewSortListAdapter;

import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;

import app.playback.t0_2;

/**
 * One wrapper for several callback interfaces. Each method casts target to its own type, so an
 * instance works only for the interface matching what was passed in.
 */
public final class CallbackAdapter implements a5.p_2.a_2, ReviewSortListAdapter.SortListener, Response.ErrorListener {
    public final Object target;

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        t0_2 playbackInfo = (t0_2) this.target;
        ((Player.c) obj).k0(i_2.h0(playbackInfo));
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ResultCallback2 resultCallback2 = (ResultCallback2) this.target;
        // Every Volley error is reported and then ends in deliver(false).
        RequestErrorReporter.reportRequestError("", volleyError, "Shopify", "getDeliveryOptions", null);
        resultCallback2.deliver(false);
    }
}
