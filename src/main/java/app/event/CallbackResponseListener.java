package app.event;

import com.android.volley.Response;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;

/**
 * A request's answer handed to a callback. 6: a batch translate request's response goes to the
 * callback as its first argument.
 */
public final class CallbackResponseListener implements Response.Listener<JSONObject> {
    public final ResultCallback2 callback;
    public final int mode;

    public CallbackResponseListener(ResultCallback2 callback, int mode) {
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onResult(true, response);
    }
}
