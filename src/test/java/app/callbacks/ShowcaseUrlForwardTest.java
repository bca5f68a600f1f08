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

/** The web screen's forward button goes forward only when the page has somewhere to go. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseUrlForwardTest {

    @Test
    public void forwardGoesForwardOnlyAfterGoingBack() {
        CommonShowcaseUrlActivity activity = Robolectric.buildActivity(CommonShowcaseUrlActivity.class,
                new Intent().putExtra("url", "http://localhost/a")).setup().get();
        ShadowWebView page = shadowOf(activity.webView);
        page.pushEntryToHistory("http://localhost/a");
        page.pushEntryToHistory("http://localhost/b");

        activity.findViewById(R.id.forwardButton).performClick();
        assertEquals(0, page.getGoForwardInvocations());

        activity.webView.goBack();
        activity.findViewById(R.id.forwardButton).performClick();
        assertEquals(1, page.getGoForwardInvocations());
        assertEquals("http://localhost/b", activity.webView.getUrl());
    }
}
