package app.dialog;

import org.json.JSONObject;

/**
 * The app's own helper: the properties of the Klaviyo events that have
 * none of their own (app opened, push opened, recently viewed), an empty object.
 */
public final class EmptyEventProperties {
    private EmptyEventProperties() {
    }

    public static JSONObject a() {
        return new JSONObject();
    }
}
