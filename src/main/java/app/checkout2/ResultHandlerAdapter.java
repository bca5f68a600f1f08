package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import app.tasks.CallbackResultTask;

/**
 * Passes a result on to another ResultCallback2. The results array is dropped, and only the success
 * flag and tag are forwarded, on the main thread.
 */
public final class ResultHandlerAdapter implements ResultCallback2 {
    public final String tag;
    public final ResultCallback2 target;

    public ResultHandlerAdapter(String str, ResultCallback2 serviceCallback) {
        this.tag = str;
        this.target = serviceCallback;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        new Handler(Looper.getMainLooper()).post(new CallbackResultTask(success, this.tag, this.target));
    }
}
