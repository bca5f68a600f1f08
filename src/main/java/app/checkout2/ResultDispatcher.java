/*
 * ResultCallback2 whose behaviour mode chooses. With mode 0, context is an AppStartup, and an
 * InitialDataTask carrying the success flag, the values, the list and next as an
 * InitialDataConfigDto is posted to the main looper. Any other mode treats context as the source
 * items and next as the follow-on ResultCallback2. That mode applies the JSON translations on
 * success and always reports true with the results on the calling thread.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import app.dialog.WeglotTranslator;

public final class ResultDispatcher implements ResultCallback2 {
    public final Object context;
    public final List list;
    public final Object next;
    /**
     * 0 selects startup handling, and any other value selects translation.
     */
    public final int mode;

    public ResultDispatcher(Object context, List list, Object next, int mode) {
        this.mode = mode;
        this.context = context;
        this.list = list;
        this.next = next;
    }

    @Override
    public final void onResult(boolean success, Object[] values) {
        switch (mode) {
            case 0:
                AppStartup app = (AppStartup) context;

                Objects.requireNonNull(app);
                (new Handler(Looper.getMainLooper())).post(new InitialDataTask(app, success, values, this.list, (InitialDataConfigDto) this.next));
                break;
            default:
                ArrayList items = (ArrayList) context;
                List results = this.list;
                ResultCallback2 cb = (ResultCallback2) this.next;
                if (success) {
                    // values[0] must be a JSONObject. applyTranslations applies it to items, and
                    // its return feeds applyShowcaseTranslations over results.
                    JSONObject response = (JSONObject) values[0];

                    WeglotTranslator.applyShowcaseTranslations(results, WeglotTranslator.applyTranslations(response, items));
                    // Unlike mode 0, this calls cb directly on whatever thread delivered the
                    // result.
                    cb.onResult(true, results);
                } else {
                    // Without a translation the list is passed on unchanged.
                    cb.onResult(true, results);
                }
                break;
        }
    }
}
