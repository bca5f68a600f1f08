/*
 * Runs DrmErrorTask and DrmEventTask directly and records, through a dynamic proxy, which
 * DrmSessionEventListener method each one calls and with which arguments. The dispatcher carries
 * window index 3 and a period id that both calls must pass first. The second test compares
 * MediaDrmErrors.getMediaDrmErrorCode with ExoPlayer's Util mapping for one positive and one
 * negative platform code.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.media.MediaDrm;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Util;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrmTasksTest {

    @Test
    public void tasksTellTheListenerTheDispatchersWindowAndPeriod() {
        List<List<Object>> calls = new ArrayList<>();
        // Each call is recorded as its method name followed by all its arguments; Object methods
        // need no handling because the proxy is only called directly.
        DrmSessionEventListener listener = (DrmSessionEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DrmSessionEventListener.class}, (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>(Arrays.asList(args));
                    call.add(0, method.getName());
                    calls.add(call);
                    return null;
                });
        MediaSource.MediaPeriodId id = new MediaSource.MediaPeriodId("period");
        // withParameters sets the window index and period id that the tasks are expected to pass
        // before their own arguments.
        DrmSessionEventListener.EventDispatcher dispatcher = new DrmSessionEventListener.EventDispatcher().withParameters(3, id);
        Exception error = new Exception("license");

        new DrmErrorTask(dispatcher, listener, error).run();
        // The assertion below expects the event value 0 to reach onDrmKeysRestored.
        new DrmEventTask(dispatcher, listener, 0).run();

        assertEquals(Arrays.asList(Arrays.asList("onDrmSessionManagerError", 3, id, error),
                Arrays.asList("onDrmKeysRestored", 3, id)), calls);
    }

    @Test
    public void errorCodeIsReadFromTheDiagnosticInfo() {
        // The platform writes the code into the diagnostic info, as "..._2" or "..._neg_2".
        assertEquals(Util.getErrorCodeForMediaDrmErrorCode(2),
                MediaDrmErrors.getMediaDrmErrorCode(new MediaDrm.MediaDrmStateException(2, "no key")));
        assertEquals(Util.getErrorCodeForMediaDrmErrorCode(-2),
                MediaDrmErrors.getMediaDrmErrorCode(new MediaDrm.MediaDrmStateException(-2, "negative")));
        // The two codes map to different results, so the two checks above can only both pass if
        // the minus sign is kept.
        assertNotEquals(Util.getErrorCodeForMediaDrmErrorCode(2), Util.getErrorCodeForMediaDrmErrorCode(-2));
    }
}
