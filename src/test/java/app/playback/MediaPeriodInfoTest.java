/*
 * Checks that MediaPeriodInfo's copy methods return the same instance when the value is unchanged
 * and a new one otherwise, and that the constructor throws IllegalArgumentException for two flag
 * combinations.
 */
package app.playback;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.android.exoplayer2.source.MediaSource;

import org.junit.Test;

public class MediaPeriodInfoTest {

    @Test
    public void flagRulesAreCheckedAndUnchangedCopiesAreTheSameInstance() {
        MediaSource.MediaPeriodId id = new MediaSource.MediaPeriodId("period");
        MediaPeriodInfo info = new MediaPeriodInfo(id, 0, 10, 100, 0, false, true, true, true);

        // Because this call keeps the instance, 10 is already the requested position held; start
        // position 5 differs, so the next call has to make a copy.
        assertSame(info, info.withRequestedPositionUs(10));
        assertNotSame(info, info.withStartPositionUs(5));
        assertThrows(IllegalArgumentException.class, () -> new MediaPeriodInfo(id, 0, 0, 0, 0, false, false, false, true));
        assertThrows(IllegalArgumentException.class, () -> new MediaPeriodInfo(id, 0, 0, 0, 0, true, true, false, false));
    }
}
