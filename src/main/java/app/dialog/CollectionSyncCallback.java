/*
 * On success, hands the JSON at args[0] and collectionItems to
 * WeglotTranslator.applyWordTranslations and passes its result with entries to
 * applyCollectionTranslations; the wrapped callback is then called with entries on both paths.
 */
package app.dialog;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;
import app.model.TranslationEntry;

/**
 * Writes Weglot's translated collection names onto the collections (ContentSyncHelper
 * .translateProducts). A failure reports true with the collections untranslated.
 */
public class CollectionSyncCallback implements ResultCallback2 {
    public final ArrayList collectionItems;
    public final List<TranslationEntry> entries;
    public final ResultCallback2 callback;

    public CollectionSyncCallback(ArrayList collectionItems, List<TranslationEntry> entries, ResultCallback2 callback) {
        this.collectionItems = collectionItems;
        this.entries = entries;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // args is read only when success is true, so a failed call may arrive with no
            // arguments; the cast expects a JSONObject at args[0].
            WeglotTranslator.applyCollectionTranslations(entries, WeglotTranslator.applyWordTranslations((JSONObject) args[0], collectionItems));
        }
        callback.onResult(true, entries);
    }
}
