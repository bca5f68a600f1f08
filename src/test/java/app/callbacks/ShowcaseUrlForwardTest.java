/*
 * Drives CommonShowcaseUrlActivity through Robolectric: each test starts it with a url extra and
 * fills the web view's history through ShadowWebView, then checks the forward button against the
 * shadow's goForward count, or the navigation bar against scrolls of the web view.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrito.R;
import com.belrito.base.activity.CommonShowcaseUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web screen's forward button goes forward only when the page has somewhere to go; its bar
 * slides away while the page scrolls down.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseUrlForwardTest {

    @Test
    public void forwardGoesForwardOnlyAfterGoingBack() {
        CommonShowcaseUrlActivity activity = Robolectric.buildActivity(CommonShowcaseUrlActivity.class,
                new Intent().putExtra("url", "http://localhost/a")).setup().get();
        ShadowWebView page = shadowOf(activity.webView);
        page.pushEntryToHistory("http://localhost/a");
        // With both entries pushed the page is on the second, so there is nothing ahead yet and
        // the click must not go forward.
        page.pushEntryToHistory("http://localhost/b");

        activity.findViewById(R.id.forwardButton).performClick();
        assertEquals(0, page.getGoForwardInvocations());

        // Going back to the first entry leaves the second ahead, so the next click is expected to
        // call goForward once and land on it.
        activity.webView.goBack();
        activity.findViewById(R.id.forwardButton).performClick();
        assertEquals(1, page.getGoForwardInvocations());
        assertEquals("http://localhost/b", activity.webView.getUrl());
    }

    @Test
    public void theBarComesBackWhenThePageScrollsUpAndSlidesAwayWhenItScrollsDown() {
        CommonShowcaseUrlActivity activity = Robolectric.buildActivity(CommonShowcaseUrlActivity.class,
                new Intent().putExtra("url", "http://localhost/a")).setup().get();
        shadowOf(activity.webView).pushEntryToHistory("http://localhost/a");
        shadowOf(activity.webView).pushEntryToHistory("http://localhost/b");

        // 300 then 100 is an upward scroll, after which the bar must be visible.
        activity.webView.scrollTo(0, 300);
        activity.webView.scrollTo(0, 100);
        assertEquals(android.view.View.VISIBLE, activity.navigationLayout.getVisibility());

        // 100 to 400 scrolls down: the hiding flag is set at once, but the bar only reaches GONE
        // after two seconds of main-looper time have run.
        activity.webView.scrollTo(0, 400);
        assertEquals(true, activity.bottomBarHiding);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(android.view.View.GONE, activity.navigationLayout.getVisibility());
    }
}
