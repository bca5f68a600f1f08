package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import app.tasks.CallbackResultTask;

/**
 * Adapts ResultCallback2 to ServiceCallback. The results array is dropped, and only the success
 * flag and tag are forwarded, on the main thread.
 */
public final class ResultHandlerAdapter implements ResultCallback2 {
    public final String tag;
    public final ServiceCallback target;

    public ResultHandlerAdapter(String str, ServiceCallback serviceCallback) {
        this.tag = str;
        this.target = serviceCallback;
    }

    @Override
    public final void deliver(boolean success, Object[] results) {
        new Handler(Looper.getMainLooper()).post(new CallbackResultTask(success, this.tag, this.target));
    }
}
