package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.checkout2.AppStartup;
import app.checkout2.ResultCallback2;
import app.checkout2.ReviewSortLoader;
import com.belrito.BelritoApplication;
import io.swagger.client.ApiException;

/**
 * The review sort options for the launch. Received: kept for the review screens and as JSON for
 * the next launch, and the section is done. Failed: one retry, then the stored JSON
 * (ReviewSortLoader on the main thread).
 */
public final class ReviewSortCallback implements ResultCallback2 {
    public final AppStartup startup;
    public final int mode;

    public ReviewSortCallback(AppStartup startup, int mode) {
        this.startup = startup;
        this.mode = mode;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (success) {
            ArrayList sorts = (ArrayList) results[0];
            BelritoApplication.instance.reviewSorts = sorts;
            startup.preferences.edit().putString("reviewSortJson", startup.createGson().toJson(sorts)).apply();
            startup.loadedSections.remove("reviewSort");
            startup.postOnMainThread();
        } else if (startup.tryConsumeRetry("reviewSort")) {
            startup.fetchReviewSort();
        } else {
            new Handler(Looper.getMainLooper())
                    .post(new ReviewSortLoader(startup, (ApiException) results[0], (Integer) results[1]));
        }
    }
}
