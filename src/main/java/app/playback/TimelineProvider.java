/*
 * Contract for objects that report their current Timeline and a uid object.
 */
package app.playback;

import com.google.android.exoplayer2.Timeline;

public interface TimelineProvider {
    Timeline getTimeline();

    Object getUid();
}
