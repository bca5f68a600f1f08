/*
 * Volley JSON object request that passes every constructor argument unchanged to JsonObjectRequest
 * and supplies its own headers, built by SingleEntryMap.c from a Content-type of application/json.
 */
package app.dialog;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class ContentTypeJsonRequest extends JsonObjectRequest {

    public ContentTypeJsonRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener
    ) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * The returned map is the whole header set for this request, so only the content type is sent.
     */
    @Override
    public Map<String, String> getHeaders() {
        return SingleEntryMap.c(
                "Content-type",
                "application/json"
        );
    }
}
