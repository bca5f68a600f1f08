package app.dialog;

import app.checkout2.AppStartup;
import app.live.RetryCallback;

public interface LoadListener {
    /**
     * Reports a failure together with its code and a RetryCallback.
     */
    void onError(AppStartup loadingVariable, Exception error, int errorCode, RetryCallback retryCallback);
    void onStart();
    void onComplete();
    void onCancel();
    /** The launch has begun, before the network check. */
    void onLoadingStarted();
    /** Several stores and none chosen yet: the launch waits for a store to be picked. */
    void onSelectStore();
    /** The running version must be updated; the alert is already shown. */
    void onForceUpdate();
}
