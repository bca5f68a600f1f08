package com.google.android.exoplayer2.ui;

import org.json.JSONObject;

/**
 * The app's own helper, which compiled code parked under this name: the properties of the Klaviyo events that have
 * none of their own (app opened, push opened, recently viewed), an empty object.
 */
public final class n0_2 {
    private n0_2() {
    }

    public static JSONObject a() {
        return new JSONObject();
    }
}
