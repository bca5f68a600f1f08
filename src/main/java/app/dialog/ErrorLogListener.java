/*
 * Handles a failed Volley request by reporting it with an empty payload, the "Weglot" source and
 * the stored tag, then signalling failure to the callback and printing the stack trace.
 */
package app.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;

public final class ErrorLogListener implements Response.ErrorListener {
    public final String tag;
    public final ResultCallback2 callback;

    public ErrorLogListener(String str, ResultCallback2 resultCallback) {
        tag = str;
        callback = resultCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError e) {
        RequestErrorReporter.reportRequestError("", e, "Weglot", tag, null);
        callback.onResult(false);
        e.printStackTrace();
    }
}
