/*
 * A Volley JsonObjectRequest that keeps the superclass's JSON body and response handling and
 * changes only the request headers.
 */
package app.checkout2;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;
import app.dialog.SingleEntryMap;

public class JsonApiRequest extends JsonObjectRequest {

    public JsonApiRequest(int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * The header map is whatever SingleEntryMap.c returns for the content-type and
     * application/json pair. It takes the place of the superclass's headers.
     */
    @Override
    public Map<String, String> getHeaders() {
        return SingleEntryMap.c("content-type", "application/json");
    }
}
