/*
 * When run, stores the given TranslationRequest through AppSettings.save and then reports success
 * with that same request to the callback, so the save happens before the callback sees it.
 */
package app.dialog;

import app.checkout2.ResultCallback2;
import app.model.TranslationRequest;

public class ApplyOrderRunnable implements Runnable {

    public final TranslationRequest order;
    public final ResultCallback2 callback;

    public ApplyOrderRunnable(TranslationRequest weglotV2Order2, ResultCallback2 resultCallback2) {
        this.order = weglotV2Order2;
        this.callback = resultCallback2;
    }

    @Override // java.lang.Runnable
    public void run() {
        AppSettings.save(order);
        callback.onResult(true, order);
    }
}
