/*
 * An immutable pair of non-negative start and end positions, compared by value through equals and
 * hashCode.
 */
package app.playback;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Assertions;

public final class SeekRange {
    public static final SeekRange ZERO = new SeekRange(0, 0);
    public final long startPositionUs;
    public final long endPositionUs;

    static {
        new SeekRange(Long.MAX_VALUE, Long.MAX_VALUE);
        new SeekRange(Long.MAX_VALUE, 0);
        new SeekRange(0, Long.MAX_VALUE);
    }

    /**
     * Both positions are tested for being non-negative through Assertions.checkArgument before they are stored.
     */
    public SeekRange(long startPositionUs, long endPositionUs) {
        // Long.MAX_VALUE passes these checks, so either bound may be unlimited.
        Assertions.checkArgument(startPositionUs >= 0);
        Assertions.checkArgument(endPositionUs >= 0);
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SeekRange.class != obj.getClass()) {
            return false;
        }
        SeekRange seekRange = (SeekRange) obj;
        return this.startPositionUs == seekRange.startPositionUs && this.endPositionUs == seekRange.endPositionUs;
    }

    @Override
    public int hashCode() {
        // Each long is truncated to its low 32 bits before mixing, so ranges that differ only
        // above bit 31 hash alike. For example, (1, 2) hashes to 1 * 31 + 2 = 33.
        return (((int) this.startPositionUs) * 31) + ((int) this.endPositionUs);
    }
}
