package app.suggest;

import com.android.volley.Response;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;

/**
 * Takes a search service's answer to a search, filter or suggestion request: its JSON goes to the
 * callback as a success. url is the request's; the error listeners beside it report failures with
 * it.
 */
public final class SuggestResponseListener implements Response.Listener<JSONObject> {
    public final ResultCallback2 callback;
    public final String url;

    public SuggestResponseListener(ResultCallback2 callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onResult(true, response);
    }
}
