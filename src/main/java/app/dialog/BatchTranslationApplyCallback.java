package app.dialog;

import java.util.ArrayList;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;
import app.model.TranslationRequest;

/**
 * The batch (word list) answer of a fast-action translation: writes it into order in place, then
 * passes order on. A failed request also delivers true with the untranslated order.
 */
public final class BatchTranslationApplyCallback implements ResultCallback2 {
    public final ArrayList list;
    public final TranslationRequest order;
    public final ResultCallback2 callback;

    public BatchTranslationApplyCallback(ArrayList list, TranslationRequest order, ResultCallback2 callback) {
        this.list = list;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (success) {
            WeglotTranslator.applyFastActionTranslations(order,
                    WeglotTranslator.applyWordTranslations((JSONObject) results[0], list));
        }
        callback.onResult(true, order);
    }
}
