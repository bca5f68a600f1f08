/*
 * Turns a finished result into one of two follow-ups, chosen by type. Type 0 moves search results
 * to the UI thread through SearchResultTask. Other types apply Weglot translations to a list and
 * then pass it on. The three Object fields are cast on every call, so their runtime types must
 * match the type as the class comment lists.
 */
package app.callbacks;

import app.checkout2.ResultCallback2;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.dialog.ResultCallback;
import app.dialog.WeglotTranslator;

/**
 * Field meaning depends on type. Type 0 expects an IntegrationSearchFilterActivity, a String and a
 * ResultCallback; other types expect an ArrayList, a List and a ResultCallback2.
 */
public final class ProductLoadCallback implements ResultCallback2 {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public ProductLoadCallback(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (this.type) {
            case 0:
                IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.first;
                String str = (String) this.second;
                ResultCallback resultCallback = (ResultCallback) this.third;
                integrationSearchFilterActivity.runOnUiThread(new SearchResultTask(integrationSearchFilterActivity, success, results, str, resultCallback));
                return;
            default:
                // Unlike type 0, this path runs on whatever thread delivered the result.
                ArrayList arrayList = (ArrayList) this.first;
                List list = (List) this.second;
                ResultCallback2 resultListener = (ResultCallback2) this.third;
                if (success) {
                    // results[0] must be a JSONObject. applyTranslations combines it with
                    // arrayList, and its return value is used by applyMenuTranslations on list
                    // before the list is forwarded.
                    WeglotTranslator.applyMenuTranslations(list, WeglotTranslator.applyTranslations((JSONObject) results[0], arrayList));
                    resultListener.onResult(true, list);
                    return;
                }
                // On failure the list is forwarded with no translation applied.
                resultListener.onResult(true, list);
                return;
        }
    }
}
