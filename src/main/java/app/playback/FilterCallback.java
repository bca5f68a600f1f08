/*
 * Carries one target and a mode into two callback roles. As a player listener event it reports a
 * PlaybackInfo's loading state. As a boolean result callback it moves follow-up work onto the main
 * thread, for either a search-filter activity or a filter-categories fragment.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

import java.util.Objects;

import app.callbacks.FilterCategoriesRunnable;
import app.dialog.BooleanCallback;
import app.callbacks.LoginFailedAction;

/**
 * mode matters only in onResult2: 1 means a search-filter activity, and any other value means a
 * FilterCategoriesFragment. invoke ignores mode and always treats target as a PlaybackInfo.
 */
public final class FilterCallback implements ListenerSet.Event, BooleanCallback {
    public final int mode;
    public final Object target;

    public FilterCallback(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
        Player.Listener listener = (Player.Listener) obj;
        // The same isLoading value is passed to both callbacks, in this order.
        listener.onLoadingChanged(playbackInfo.isLoading);
        listener.onIsLoadingChanged(playbackInfo.isLoading);
    }

    @Override
    public final void onResult2(boolean z) {
        switch (this.mode) {
            case 1:
                CommonSearchFilterActivity commonSearchFilterActivity = (CommonSearchFilterActivity) this.target;
                // A cast lets null through, so this check makes a null target fail here with
                // NullPointerException.
                Objects.requireNonNull(commonSearchFilterActivity);
                // Only a true result does anything for the activity; false is dropped.
                if (z) {
                    // Posting through a main-looper Handler runs the action on the main thread
                    // later, even when this is already called there.
                    new Handler(Looper.getMainLooper()).post(new LoginFailedAction(commonSearchFilterActivity, 3));
                    return;
                }
                return;
            default:
                FilterCategoriesFragment filterCategoriesFragment = (FilterCategoriesFragment) this.target;
                // A detached fragment has no activity, so the result is dropped. Otherwise both
                // true and false go to FilterCategoriesRunnable on the UI thread.
                if (filterCategoriesFragment.getActivity() != null) {
                    filterCategoriesFragment.getActivity().runOnUiThread(new FilterCategoriesRunnable(filterCategoriesFragment, z));
                    return;
                }
                return;
        }
    }
}
