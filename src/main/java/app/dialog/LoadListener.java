package app.dialog;

import app.checkout2.AppStartup;
import app.loading.RetryCallback;

public interface LoadListener {
    /**
     * Reports a failure together with its code and a RetryCallback.
     */
    void onError(AppStartup loadingVariable, Exception error, int errorCode, RetryCallback retryCallback);
    void onStart();
    void onComplete();
    void onCancel();
}
