package app.playback;

/**
 * Pairs a timeline with a uid object.
 */
public interface TimelineProvider {
    com.google.android.exoplayer2.a0_2 getTimeline();

    Object getUid();
}
