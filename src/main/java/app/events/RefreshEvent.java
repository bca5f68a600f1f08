package app.events;

import org.json.JSONObject;

/**
 * Posted after a search: {@code data} is the search service's meta of the response, {@code query}
 * the searched text when nothing was found (the list shows "no result for" it with a button to
 * search it), or empty to restore the default message.
 */
public class RefreshEvent {
    public JSONObject data;
    public String query;
}
