/*
 * Volley error listener for a boost search request. On failure it reports the stored request text
 * and the error under the "BoostSearch" label, then tells the stored callback false with no
 * further values.
 */
package app.checkout2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final
class BoostSearchErrorListener implements Response.ErrorListener {
    public final String request;
    public final ResultCallback2 listener;

    public
    BoostSearchErrorListener(final String request, final ResultCallback2 listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final
    void onErrorResponse(final VolleyError volleyError) {
        final String request = this.request;
        final ResultCallback2 listener = this.listener;
        RequestErrorReporter.reportRequestError(request, volleyError, "BoostSearch", "boostSearch", null);
        listener.onResult(false);
    }
}
