/*
 * Callback that forwards only the success flag, with the captured parameter map and boolean
 * listener, to a DialogActionRunnable posted on the main looper; the result array is dropped.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import app.callbacks2.DialogActionRunnable;
import app.dialog.BooleanCallback;

import java.util.HashMap;

public final class ResultCallbackDispatcher implements ResultCallback2 {

    public final /* synthetic */ HashMap params;
    public final /* synthetic */ BooleanCallback listener;

    @Override // app.checkout2.Callback
    public final void onResult(boolean z, Object[] objArr) {
        HashMap params = this.params;
        BooleanCallback listener = this.listener;
        new Handler(Looper.getMainLooper()).post(new DialogActionRunnable(z, params, listener));
    }

    public ResultCallbackDispatcher(HashMap hashMap, BooleanCallback booleanCallback) {
        this.params = hashMap;
        this.listener = booleanCallback;
    }
}
