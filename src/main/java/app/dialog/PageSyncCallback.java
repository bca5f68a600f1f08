/*
 * Finishes a page translation by setting the page's name and description from the translated page
 * items, then passing the page on. A failure still reports true, with the page unchanged.
 */
package app.dialog;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;
import app.model.Page;
import app.translation.TranslationItem;

public class PageSyncCallback
    implements ResultCallback2 {
    public final ArrayList pageList;
    public final Page page;
    public final ResultCallback2 callback;

    public PageSyncCallback(ArrayList pageList, Page page, ResultCallback2 callback) {
        super();
        this.pageList = pageList;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // Item index is not read, since the request held only this one page. args[0] must be
            // the JSON response.
            ArrayList<TranslationItem> translatedItems = WeglotTranslator.applyWordTranslations((JSONObject) args[0], this.pageList);
            Page page = this.page;
            Iterator<TranslationItem> it = translatedItems.iterator();
            while (it.hasNext()) {
                TranslationItem item = it.next();
                // Items outside the page section, or with other keys, are ignored, and keyName and
                // keyDesc each replace one field.
                if (item.section.equals("page")) {
                    if (item.key.equals("keyName")) {
                        page.setName(item.translatedText);
                        continue;
                    }
                    if (item.key.equals("keyDesc")) {
                        page.setDescription(item.translatedText);
                    }

                }
            }
            this.callback.onResult(true, page);
        } else {
            this.callback.onResult(true, this.page);
        }
    }

}
