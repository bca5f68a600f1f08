/*
 * Nests ConcatenatedTimeline two levels deep: an inner one joins two single-period timelines, and
 * an outer one joins that pair with a third, giving three windows and three periods. child wraps a
 * timeline and a uid as a TimelineProvider. The test checks how outer window and period indexes
 * map onto the children, the next-window lookup across and past the end with repeat off, and a
 * lookup with a uid for a child that does not exist.
 */
package app.playback;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConcatenatedTimelineTest {

    static TimelineProvider child(Timeline timeline, Object uid) {
        return new TimelineProvider() {
            @Override
            public Timeline getTimeline() {
                return timeline;
            }

            @Override
            public Object getUid() {
                return uid;
            }
        };
    }

    static Timeline single() {
        // One window holding one period, so the counts add up by children: 2 from the pair plus 1.
        return new SinglePeriodTimeline(1_000_000, true, false, false, null, MediaItem.fromUri("https://localhost/video.mp4"));
    }

    @Test
    public void mapsWindowsAndPeriodsToTheirChildren() {
        // Child "a" holds two windows, child "b" one: windows and periods 0 and 1 belong to "a".
        Timeline pair = new ConcatenatedTimeline(Arrays.asList(child(single(), 1), child(single(), 2)),
                new ShuffleOrder.DefaultShuffleOrder(2));
        // DefaultShuffleOrder(2) sizes the shuffle order to the two children.
        ConcatenatedTimeline timeline = new ConcatenatedTimeline(Arrays.asList(child(pair, "a"), child(single(), "b")),
                new ShuffleOrder.DefaultShuffleOrder(2));

        assertEquals(3, timeline.getWindowCount());
        assertEquals(3, timeline.getPeriodCount());
        // Window 2 is the only window of b; it comes after the two periods of a, so both of its
        // period bounds are 2.
        Timeline.Window window = timeline.getWindow(2, new Timeline.Window());
        assertEquals(2, window.firstPeriodIndex);
        assertEquals(2, window.lastPeriodIndex);
        // Period 1 is the second period of a; passing true fills its uid, and getIndexOfPeriod
        // maps that uid back to 1.
        Timeline.Period period = timeline.getPeriod(1, new Timeline.Period(), true);
        assertEquals(1, period.windowIndex);
        assertEquals(1, timeline.getIndexOfPeriod(period.uid));
        // Moving on from window 1 crosses from child a into child b.
        assertEquals(2, timeline.getNextWindowIndex(1, Player.REPEAT_MODE_OFF, false));
        // With repeat off and shuffle off, the last window has no next one.
        assertEquals(C.INDEX_UNSET, timeline.getNextWindowIndex(2, Player.REPEAT_MODE_OFF, false));
        // The uid joins child uid c with a real period uid, but no child has uid c, so it is not
        // found.
        assertEquals(C.INDEX_UNSET, timeline.getIndexOfPeriod(ConcatenatedTimeline.getConcatenatedUid("c", period.uid)));
    }
}
