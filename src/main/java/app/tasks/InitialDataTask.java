/*
 * Runnable whose type picks between two unrelated jobs. Type 0 sends DRM session-acquired events
 * for the dispatcher's window and period to a listener. Any other type recovers from a failed
 * initial-data request on an AppStartup. It parses cached JSON from the startup's preferences with
 * the startup's Gson and passes the result to handleInitialData. When there is no cache, or
 * parsing or handling throws, it calls the startup's LoadListener with the exception, the code and
 * a RetryCallback built on the startup.
 */
package app.tasks;

import android.text.TextUtils;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.gson.Gson;

import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import app.checkout2.AppStartup;
import app.dialog.AnalyticsTracker;
import app.dialog.LoadListener;

import c4.RetryCallback;

public final class InitialDataTask implements Runnable {

    public final Object target;

    public final Object argument;

    public final int type;

    /**
     * For the failure path this is the code passed to onError. For type 0 it is the state given to
     * the three-argument acquired callback.
     */
    public final int code;

    public InitialDataTask(Object target, Object argument, int code, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.code = code;
    }

    @Override
    public final void run() {
        // Type 0 reports the DRM session acquired, then again with the code as its state; any other type handles a failed
        // initial-data request.
        if (this.type != 0) {
            AppStartup startup = (AppStartup) this.target;
            ApiException exception = (ApiException) this.argument;
            int code = this.code;
            // Falls back to the cached initial data; without usable data the error is reported.
            String str = startup.preferences.getString("initialDataJson", null);
            // TextUtils.isEmpty treats null and "" alike, so a missing or empty cache goes
            // straight to the error path.
            if (!TextUtils.isEmpty(str)) {
            	// Logged as soon as cached JSON exists, before parsing, so the event is recorded
            	// even when parsing then fails.
            	AnalyticsTracker.getInstance().logEvent("initialData");
                Gson gson = startup.createGson();
                try {
                    startup.handleInitialData(gson.fromJson(str, InitialDataConfigDto.class));
                } catch (Exception e) {
                    // With no listener set, the failure is dropped without any report.
                    LoadListener tListener = startup.resultCallback;
                    if (tListener != null) {
                        RetryCallback retryCallbackNew = new RetryCallback(startup) ;
                        tListener.onError(startup, exception, code, retryCallbackNew);
                    }
                }
            } else {
                LoadListener listener = startup.resultCallback;
                if (listener != null) {
                    listener.onError(startup, exception, code, new RetryCallback(startup));
                }
            }
        } else {
            DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
            DrmSessionEventListener listener = (DrmSessionEventListener) this.argument;
            int value = this.code;
            // The two-argument callback runs first, and only the second receives the code.
            listener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId);
            listener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, value);
        }
    }
}
