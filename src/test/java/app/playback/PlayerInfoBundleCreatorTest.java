/*
 * Round-trips an ExoPlayer PositionInfo through its own toBundle and
 * PlayerInfoBundleCreator.fromBundle, then reads an empty Bundle to check the values the creator
 * uses when keys are missing.
 */
package app.playback;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerInfoBundleCreatorTest {

    @Test
    public void readsThePositionExoPlayerWrote() {
        MediaItem item = new MediaItem.Builder().setMediaId("video").build();
        // Every field is set to a non-default value, so equality after the round trip covers each
        // one.
        Player.PositionInfo position = new Player.PositionInfo(null, 2, item, null, 3, 4000, 5000, 1, 0);

        assertEquals(position, PlayerInfoBundleCreator.INSTANCE.fromBundle(position.toBundle()));
        // The cast is needed because fromBundle returns a broader type; an empty Bundle has none
        // of the keys.
        Player.PositionInfo empty = (Player.PositionInfo) PlayerInfoBundleCreator.INSTANCE.fromBundle(new android.os.Bundle());
        assertEquals(-1, empty.mediaItemIndex);
        assertEquals(null, empty.mediaItem);
        assertEquals(-9223372036854775807L, empty.positionMs);
    }
}
