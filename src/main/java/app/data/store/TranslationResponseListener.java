package app.data.store;

import com.android.volley.Response;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;

/**
 * A translate request's answer: the response goes to the callback as its first argument.
 */
public final class TranslationResponseListener implements Response.Listener<JSONObject> {
    public final ResultCallback2 callback;

    public TranslationResponseListener(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onResult(true, response);
    }
}
