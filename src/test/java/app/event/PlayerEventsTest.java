/*
 * Checks that PositionChangedEvent and RepeatModeEvent, sent through an ExoPlayer ListenerSet,
 * call the matching AnalyticsListener methods. A dynamic proxy implements the listener and records
 * each call's method name with its arguments after the EventTime. The assertion expects the
 * position event to produce two callbacks, the form with only a reason and then the form with both
 * positions and the reason, and the repeat event to produce one.
 */
package app.event;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.ListenerSet;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerEventsTest {

    @Test
    public void eventsReachEveryListenerAsAnalyticsCallbacks() {
        List<String> calls = new ArrayList<>();
        // The proxy answers equals, hashCode and toString itself so ListenerSet can hold and
        // compare it; it records every other method.
        AnalyticsListener listener = (AnalyticsListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnalyticsListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "listener";
                    }
                    // subList(1, …) drops the first argument, the EventTime, which every
                    // AnalyticsListener callback takes first.
                    calls.add(method.getName() + Arrays.asList(args).subList(1, args.length));
                    return null;
                });
        // The iteration-finished callback does nothing, because this test uses no flag handling.
        ListenerSet<AnalyticsListener> listeners = new ListenerSet<>(Looper.getMainLooper(), Clock.DEFAULT, (l, flags) -> { });
        listeners.add(listener);
        AnalyticsListener.EventTime time = new AnalyticsListener.EventTime(0, Timeline.EMPTY, 0, null, 0, Timeline.EMPTY, 0, null, 0, 0);
        Player.PositionInfo before = new Player.PositionInfo(null, 0, null, null, 0, 0, 0, -1, -1);
        // Differs from before only in position and content position, 0 against 7000.
        Player.PositionInfo after = new Player.PositionInfo(null, 0, null, null, 0, 7000, 7000, -1, -1);

        listeners.sendEvent(11, new PositionChangedEvent(time, 1, before, after));
        listeners.sendEvent(8, new RepeatModeEvent(time, 2));

        // The reason-only callback comes before the callback that takes the old and new positions.
        assertEquals(Arrays.asList("onPositionDiscontinuity[1]", "onPositionDiscontinuity[" + before + ", " + after + ", 1]",
                "onRepeatModeChanged[2]"), calls);
    }
}
