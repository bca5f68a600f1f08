/*
 * Immutable description of one media period: its positions, its duration, and flags for the end of
 * the period, window and timeline. The constructor checks that the flags fit together. The two
 * with-methods give a copy that differs in one position. equals and hashCode cover every field, so
 * two instances are equal exactly when all their fields match.
 */
package app.playback;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class MediaPeriodInfo {
    public final long startPositionUs;
    public final long requestedPositionUs;
    public final MediaSource.MediaPeriodId mediaPeriodId;
    public final long durationUs;
    public final long contentPositionUs;
    public final boolean isLastInPeriod;
    public final boolean isLastInWindow;
    public final boolean isFollowedByTransition;
    public final boolean isLastInTimeline;

    public MediaPeriodInfo(MediaSource.MediaPeriodId mediaPeriodId, long startPositionUs, long requestedPositionUs, long durationUs, long contentPositionUs, boolean isLastInPeriod, boolean isLastInWindow, boolean isFollowedByTransition, boolean isLastInTimeline) {
        // Being last in the timeline implies being last in its window; a breach throws
        // IllegalArgumentException.
        Assertions.checkArgument(!isLastInTimeline || isLastInWindow);
        // A following transition is allowed only for the last period of a window.
        Assertions.checkArgument(!isFollowedByTransition || isLastInWindow);
        // isLastInPeriod excludes the other three flags; for example isLastInPeriod=true with
        // isLastInWindow=true fails here.
        Assertions.checkArgument(!isLastInPeriod || !isLastInWindow && !isFollowedByTransition && !isLastInTimeline);

        this.mediaPeriodId = mediaPeriodId;
        this.startPositionUs = startPositionUs;
        this.requestedPositionUs = requestedPositionUs;
        this.durationUs = durationUs;
        this.contentPositionUs = contentPositionUs;
        this.isLastInPeriod = isLastInPeriod;
        this.isLastInWindow = isLastInWindow;
        this.isFollowedByTransition = isFollowedByTransition;
        this.isLastInTimeline = isLastInTimeline;
    }

    public MediaPeriodInfo withRequestedPositionUs(long positionUs) {
        // An unchanged position returns this same instance instead of a copy, so an identity check
        // shows whether anything changed; the start-position variant below works the same way.
        return positionUs == this.requestedPositionUs ? this : new MediaPeriodInfo(this.mediaPeriodId, this.startPositionUs, positionUs, this.durationUs, this.contentPositionUs, this.isLastInPeriod, this.isLastInWindow, this.isFollowedByTransition, this.isLastInTimeline);
    }

    public MediaPeriodInfo withStartPositionUs(long positionUs) {
        return positionUs == this.startPositionUs ? this : new MediaPeriodInfo(this.mediaPeriodId, positionUs, this.requestedPositionUs, this.durationUs, this.contentPositionUs, this.isLastInPeriod, this.isLastInWindow, this.isFollowedByTransition, this.isLastInTimeline);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match rather than instanceof; since the class is final, both
        // give the same answer.
        if (obj == null || MediaPeriodInfo.class != obj.getClass()) {
            return false;
        }
        MediaPeriodInfo other = (MediaPeriodInfo) obj;
        // The primitive fields are compared first; mediaPeriodId goes through Util.areEqual instead of
        // a direct equals call.
        return this.startPositionUs == other.startPositionUs && this.requestedPositionUs == other.requestedPositionUs && this.durationUs == other.durationUs && this.contentPositionUs == other.contentPositionUs && this.isLastInPeriod == other.isLastInPeriod && this.isLastInWindow == other.isLastInWindow && this.isFollowedByTransition == other.isFollowedByTransition && this.isLastInTimeline == other.isLastInTimeline && Util.areEqual(this.mediaPeriodId, other.mediaPeriodId);
    }

    @Override
    public int hashCode() {
        // The int casts keep only the low 32 bits of each long, so a startPositionUs of 4294967296
        // hashes like 0, while equal objects still hash equal. mediaPeriodId is dereferenced
        // directly, so hashCode needs a non-null id even though equals accepts null ones.
        return ((((((((this.mediaPeriodId.hashCode() + 527) * 31 + (int) this.startPositionUs) * 31 + (int) this.requestedPositionUs) * 31 + (int) this.durationUs) * 31 + (int) this.contentPositionUs) * 31
                + (this.isLastInPeriod ? 1 : 0)) * 31 + (this.isLastInWindow ? 1 : 0)) * 31 + (this.isFollowedByTransition ? 1 : 0)) * 31 + (this.isLastInTimeline ? 1 : 0);
    }
}
