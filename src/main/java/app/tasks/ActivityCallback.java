/*
 * One object serves three callback interfaces, and its single target field holds a different type
 * for each. onResult treats the target as a login activity and posts a LoginCompleteRunnable
 * carrying the success flag. accept treats it as an Exception and passes it to the dispatcher it
 * receives. onScrollChanged treats it as a page fragment and slides the navigation bar out or back
 * in. A method called on an instance built for another callback fails with a ClassCastException.
 */
package app.tasks;

import android.view.View;

import app.callback.CommonPageListener;
import app.callbacks.LoginCompleteRunnable;
import app.checkout2.ResultCallback2;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.view.ObservableWebView;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;

import java.util.Objects;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

// The type of the target depends on which of the callbacks this instance serves.
public final class ActivityCallback implements Consumer, ResultCallback2, ObservableWebView.OnScrollChangedCallback {

    public final Object target;

    public ActivityCallback(Object activityObj) {
        this.target = activityObj;
    }

    @Override
    public void onResult(boolean success, Object[] args) {
        CommonLoginActivity activity = (CommonLoginActivity) target;
        Objects.requireNonNull(activity);
        // runOnUiThread runs the runnable at once when already on the UI thread, and otherwise
        // queues it there.
        activity.runOnUiThread(new LoginCompleteRunnable(activity, success));
    }

    @Override
    public void accept(Object t) {
        Exception exception = (Exception) target;
        ((DrmSessionEventListener.EventDispatcher) t).drmSessionManagerError(exception);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        CommonPageFragment fragment = (CommonPageFragment) target;
        // Scrolling down slides the navigation out, scrolling up brings it back.
        if (!fragment.isNavigationHidden && t > oldt && fragment.navigationLayout.getVisibility() != View.GONE) {
            // The flag is set before the animation starts, so later downward scroll events during
            // the slide fail the first test and start no second animation.
            fragment.isNavigationHidden = true;
            YoYo.AnimationComposer animator = YoYo.with(Techniques.SlideOutDown);
            animator.duration(fragment.animationDuration);
            animator.withListener(new CommonPageListener(fragment));
            animator.playOn(fragment.navigationLayout);
        } else if (oldt > t && fragment.navigationLayout.getVisibility() != View.VISIBLE && (fragment.webView.canGoBack() || fragment.webView.canGoForward())) {
            // Reached on an upward scroll, for example oldt 300 and t 250, only while the bar is
            // not visible and the web view can go back or forward.
            fragment.showNavigationLayout();
        }
    }
}
