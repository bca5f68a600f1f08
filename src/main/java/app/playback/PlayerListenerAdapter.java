/*
 * One target serves three callback roles, and each role casts it to its own type. As a listener
 * event it reports playWhenReady and playbackState from a PlaybackInfo. As a web-view scroll
 * callback it stops upward scrolling at a fragment's minScrollY. As a boolean callback it
 * schedules a search-filter sort on the main thread after 100 ms.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.SearchFilterSortRunnable;

import app.dialog.BooleanCallback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.view.ObservableWebView;

import java.util.Objects;

public final class PlayerListenerAdapter implements ListenerSet.Event, BooleanCallback, ObservableWebView.OnScrollChangedCallback {
    public final Object target;

    public PlayerListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override // ListenerSet.Event
    public void invoke(Object obj) {
        PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
        ((Player.Listener) obj).onPlayerStateChanged(playbackInfo.playWhenReady, playbackInfo.playbackState);
    }

    @Override // com.belrito.base.view.ObservableWebView.OnScrollChangedCallback
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        CommonFooterDetailFragment commonFooterDetailFragment = (CommonFooterDetailFragment) this.target;
        Objects.requireNonNull(commonFooterDetailFragment);
        // While scrolling up, keep the view from going above the minimum offset.
        if (top < oldTop) {
            int minScrollY = commonFooterDetailFragment.minScrollY;
            if (top < minScrollY) {
                commonFooterDetailFragment.webView.scrollTo(0, minScrollY);
            }
        }
    }

    @Override // app.dialog.BooleanCallback
    public void onResult2(boolean z) {
        CommonSearchFilterActivity commonSearchFilterActivity = (CommonSearchFilterActivity) this.target;
        Objects.requireNonNull(commonSearchFilterActivity);
        // The main looper is named explicitly, so this works from any calling thread; the result z
        // is carried into the runnable unchanged.
        new Handler(Looper.getMainLooper()).postDelayed(new SearchFilterSortRunnable(commonSearchFilterActivity, z), 100L);
    }
}
