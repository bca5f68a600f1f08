/*
 * Completes a translation round for a TranslationRequest. On success the JSON response is mapped
 * onto the item list by applyTranslations, and the translated names are written into the request's
 * actions by applyFastActionTranslations. On failure the request is left as it was; either way the
 * callback gets true with the request.
 */
package app.dialog;

import java.util.ArrayList;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;
import app.model.TranslationRequest;

public final class TranslationApplyCallback implements ResultCallback2 {

    public final ArrayList list;
    public final TranslationRequest order;
    public final ResultCallback2 callback;

    public TranslationApplyCallback(ArrayList list, TranslationRequest weglotV2Order2, ResultCallback2 resultCallback2) {
        this.list = list;
        this.order = weglotV2Order2;
        this.callback = resultCallback2;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        ArrayList translationItems = this.list;
        TranslationRequest weglotV2Order2 = this.order;
        ResultCallback2 resultCallback2 = this.callback;

        if (success) {
            JSONObject jsonObject = (JSONObject) results[0];
            // The list must be the one that was sent, since translations are matched to items only
            // by position.
            WeglotTranslator.applyFastActionTranslations(weglotV2Order2, WeglotTranslator.applyTranslations(jsonObject, translationItems));
            resultCallback2.onResult(true, weglotV2Order2);
        } else {
            resultCallback2.onResult(true, weglotV2Order2);
        }
    }
}
