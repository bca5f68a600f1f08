/*
 * Runnable with two modes, fixed by which constructor is used. Mode 0 parses the first result as
 * the filters JSON on a CommonFiltersActivity, then reports true or false to a BooleanCallback.
 * Mode 1 stores either the fetched list or a fallback list in AppSettings and passes that same
 * list to a ResultCallback2.
 */
package app.callbacks;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.List;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;
import app.dialog.AppSettings;
import app.dialog.BooleanCallback;
import app.parser.JsonParser;

public final class FiltersResultRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final boolean flag;
    public final Object[] args;
    public final Object extra;

    public FiltersResultRunnable(CommonFiltersActivity commonFiltersActivity,
                                 boolean flag, Object[] args, BooleanCallback booleanCallback) {
        this.type = 0;
        this.target = commonFiltersActivity;
        this.flag = flag;
        this.args = args;
        this.extra = booleanCallback;
    }

    public FiltersResultRunnable(boolean flag, Object[] args,
                                 ResultCallback2 resultCallback, List list) {
        this.type = 1;
        this.flag = flag;
        this.args = args;
        this.target = resultCallback;
        this.extra = list;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                CommonFiltersActivity activity = (CommonFiltersActivity) this.target;
                boolean succeeded = this.flag;
                Object[] results = this.args;
                BooleanCallback callback = (BooleanCallback) this.extra;
                try {
                    if (succeeded) {
                        // A success with a null or empty result array is still reported as false,
                        // since there is nothing to parse.
                        if (results == null || results.length <= 0) {
                            callback.onResult2(false);
                        } else {
                            // Both the raw JSON and the parsed filters are kept on the activity.
                            // filtersChanged goes back to false, undoing the flag set by the
                            // filter apply click.
                            activity.filters = JsonParser.parseFilters(activity.filtersJson = (JSONObject) results[0]);
                            activity.filtersChanged = false;
                            callback.onResult2(true);
                        }
                    } else {
                        callback.onResult2(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult2(false);
                }
                break;
            }
            default: {
                boolean succeeded = this.flag;
                Object[] results = this.args;
                ResultCallback2 callback = (ResultCallback2) this.target;
                List list = (List) this.extra;
                if (succeeded) {
                    // On success results[0] is read without a length check, so a null or empty
                    // array throws here. Otherwise the list is saved first and then handed on.
                    AppSettings.setList((List) results[0]);
                    callback.onResult(true, results[0]);
                    return;
                }
                // On failure the list given at construction is saved instead, and the callback
                // still receives true with it; for example, a failed fetch with a fallback list of
                // three entries passes those three on.
                AppSettings.setList(list);
                callback.onResult(true, list);
            }
        }
    }
}
