/*
 * Turns a language-settings JSON response into an ordered list of language codes for the wrapped
 * callback, storing the source language in AppSettings along the way; a failure is passed on as a
 * bare false.
 */
package app.dialog;

import androidx.annotation.Nullable;

import app.checkout2.ResultCallback2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguagesCallback implements ResultCallback2 {

    public final ResultCallback2 callback;

    public LanguagesCallback(ResultCallback2 resultCallback2) {
        this.callback = resultCallback2;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (success) {
            JSONObject jsonObject = (JSONObject) results[0];
            ArrayList<String> languages = new ArrayList<>();
            try {
                // The source language goes first, and each language_to follows in array order
                // unless it is already present; for language_from en and languages fr, en, de the
                // list is en, fr, de.
                if (jsonObject.has("language_from")) {
                    AppSettings.setSourceLanguage(jsonObject.getString("language_from"));
                    languages.add(jsonObject.getString("language_from"));
                }
                if (jsonObject.has("languages")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("languages");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        if (object.has("language_to") && !languages.contains(object.getString("language_to"))) {
                            languages.add(object.getString("language_to"));
                        }
                    }
                }
            } catch (Exception e) { }

            // Reached even after a swallowed JSON error, so the callback gets success with
            // whatever was collected so far, possibly an empty list.
            callback.onResult(true, languages);
        } else {
            callback.onResult(false);
        }
    }
}
