/*
 * Holds an immutable snapshot of player state, apart from three volatile position fields that can
 * be written in place. createDummy builds an empty starting state. Later states come from the
 * copyWith methods, each of which copies every field into a new instance and swaps in the given
 * values. CheckResult marks that the returned copy must be used, because the receiver never
 * changes. The listener events in this package read playbackError, playWhenReady and playbackState
 * from such a snapshot.
 */
package app.playback;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.common.collect.ImmutableList;

import java.util.List;

/** Represents the current state of playback. */
public final class PlaybackInfo {

  /** Placeholder media period id used by {@link #createDummy(TrackSelectorResult)}. */
  public static final MediaSource.MediaPeriodId DUMMY_PERIOD_ID = new MediaSource.MediaPeriodId(new Object());

  /**
   * Changed on a copy only through copyWithTimeline.
   */
  public final Timeline timeline;
  /**
   * Replaced only by copyWithNewPosition; every other copy keeps it.
   */
  public final MediaSource.MediaPeriodId periodId;
  /**
   * copyWithNewPosition fills this from its requestedContentPositionUs argument.
   */
  public final long requestedPositionUs;
  public final long contentPositionUs;
  /**
   * Passed to listeners together with playWhenReady by PlayerListenerAdapter.
   */
  public final int playbackState;
  /**
   * Null when there is no error; it is handed to onPlayerError exactly as stored.
   */
  @Nullable public final ExoPlaybackException playbackError;
  public final boolean isLoading;
  public final TrackGroupArray trackGroups;
  public final TrackSelectorResult trackSelectorResult;
  /**
   * Filled from the constructor's staticMetadata argument, and replaced only by
   * copyWithNewPosition.
   */
  public final List<Metadata> metadataList;
  /**
   * Can differ from periodId, since only copyWithLoadingPeriodId changes it; createDummy gives
   * both fields the same id.
   */
  public final MediaSource.MediaPeriodId loadingPeriodId;
  public final boolean playWhenReady;
  /**
   * Changes only together with playWhenReady, through copyWithPlayWhenReady.
   */
  public final int playbackSuppressionReason;
  public final PlaybackParameters playbackParameters;

  /**
   * These three fields are the only non-final state. Being volatile, a write to them made after
   * construction is seen by other threads without building a new snapshot, and each long read or
   * write is atomic.
   */
  public volatile long bufferedPositionUs;
  public volatile long totalBufferedDurationUs;
  public volatile long positionUs;
  public final boolean sleepingForOffload;
  /**
   * isPlaying and isLoading are carried over unchanged by every copy method, so only the
   * constructor sets them.
   */
  public final boolean isPlaying;

  public PlaybackInfo(
      Timeline timeline,
      MediaSource.MediaPeriodId periodId,
      long requestedPositionUs,
      long contentPositionUs,
      int playbackState,
      @Nullable ExoPlaybackException playbackError,
      boolean isLoading,
      TrackGroupArray trackGroups,
      TrackSelectorResult trackSelectorResult,
      List<Metadata> staticMetadata,
      MediaSource.MediaPeriodId loadingPeriodId,
      boolean playWhenReady,
      int playbackSuppressionReason,
      PlaybackParameters playbackParameters,
      long bufferedPositionUs,
      long totalBufferedDurationUs,
      long positionUs,
      boolean sleepingForOffload,
      boolean isPlaying) {
    this.timeline = timeline;
    this.periodId = periodId;
    this.requestedPositionUs = requestedPositionUs;
    this.contentPositionUs = contentPositionUs;
    this.playbackState = playbackState;
    this.playbackError = playbackError;
    this.isLoading = isLoading;
    this.trackGroups = trackGroups;
    this.trackSelectorResult = trackSelectorResult;
    this.metadataList = staticMetadata;
    this.loadingPeriodId = loadingPeriodId;
    this.playWhenReady = playWhenReady;
    this.playbackSuppressionReason = playbackSuppressionReason;
    this.playbackParameters = playbackParameters;
    this.bufferedPositionUs = bufferedPositionUs;
    this.totalBufferedDurationUs = totalBufferedDurationUs;
    this.positionUs = positionUs;
    this.sleepingForOffload = sleepingForOffload;
    this.isPlaying = isPlaying;
  }

  /**
   * Create a dummy playback info.
   *
   * @param emptyTrackSelectorResult The track selector result to use.
   * @return The created instance.
   */
  public static PlaybackInfo createDummy(TrackSelectorResult emptyTrackSelectorResult) {
    // Timeline.EMPTY and TrackGroupArray.EMPTY are shared constants, so every dummy instance
    // refers to the same empty objects.
    Timeline timeline = Timeline.EMPTY;
    MediaSource.MediaPeriodId dummyMediaPeriodId = DUMMY_PERIOD_ID;
    TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    // requestedPositionUs is Long.MIN_VALUE + 1, while every other position is zero. periodId and
    // loadingPeriodId both use DUMMY_PERIOD_ID, an id that wraps one Object created once for the
    // class.
    return new PlaybackInfo(
        /* timeline= */ timeline,
        /* periodId= */ dummyMediaPeriodId,
        /* requestedPositionUs= */ -9223372036854775807L,
        /* contentPositionUs= */ 0,
        /* playbackState= */ 1,
        /* playbackError= */ null,
        /* isLoading= */ false,
        /* trackGroups= */ trackGroups,
        /* trackSelectorResult= */ emptyTrackSelectorResult,
        /* staticMetadata= */ ImmutableList.of(),
        /* loadingPeriodId= */ dummyMediaPeriodId,
        /* playWhenReady= */ false,
        /* playbackSuppressionReason= */ 0,
        /* playbackParameters= */ PlaybackParameters.DEFAULT,
        /* bufferedPositionUs= */ 0,
        /* totalBufferedDurationUs= */ 0,
        /* positionUs= */ 0,
        /* sleepingForOffload= */ false,
        /* isPlaying= */ false);
  }

  /** Copies playback info with new playing position information. */
  @CheckResult
  public PlaybackInfo copyWithNewPosition(
      MediaSource.MediaPeriodId periodId,
      long positionUs,
      long requestedContentPositionUs,
      long discontinuityStartPositionUs,
      long totalBufferedDurationUs,
      TrackGroupArray trackGroups,
      TrackSelectorResult trackSelectorResult,
      List<Metadata> staticMetadata) {
    // The arguments are placed by position: requestedContentPositionUs goes to requestedPositionUs
    // and discontinuityStartPositionUs goes to contentPositionUs. totalBufferedDurationUs and
    // positionUs are replaced, while bufferedPositionUs keeps the receiver's value as read at the
    // time of the call.
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedContentPositionUs,
        discontinuityStartPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        staticMetadata,
        loadingPeriodId,
        playWhenReady,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        sleepingForOffload,
        isPlaying);
  }

  /** Copies playback info with a new timeline. */
  @CheckResult
  public PlaybackInfo copyWithTimeline(Timeline timeline) {
    // Only the timeline changes; period ids and positions are carried over as they are and are not
    // remapped to the new timeline.
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        metadataList,
        loadingPeriodId,
        playWhenReady,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        sleepingForOffload,
        isPlaying);
  }

  /** Copies playback info with a new playback state. */
  @CheckResult
  public PlaybackInfo copyWithPlaybackState(int playbackState) {
    // Changes the state only; the error, positions and the isPlaying flag stay as they were.
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        metadataList,
        loadingPeriodId,
        playWhenReady,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        sleepingForOffload,
        isPlaying);
  }

  /** Copies playback info with a new sleepingForOffload state. */
  @CheckResult
  public PlaybackInfo copyWithSleepingForOffload(boolean sleepingForOffload) {
    // Only sleepingForOffload changes; every other field, including the volatile positions, is
    // copied as currently read.
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        metadataList,
        loadingPeriodId,
        playWhenReady,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        sleepingForOffload,
        isPlaying);
  }

  /** Copies playback info with a new loading media period id. */
  @CheckResult
  public PlaybackInfo copyWithLoadingPeriodId(MediaSource.MediaPeriodId loadingMediaPeriodId) {
    // Replaces loadingPeriodId alone; the playing periodId is kept.
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        metadataList,
        loadingMediaPeriodId,
        playWhenReady,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        sleepingForOffload,
        isPlaying);
  }

  /** Copies playback info with new playWhenReady and playbackSuppressionReason values. */
  @CheckResult
  public PlaybackInfo copyWithPlayWhenReady(
      boolean playWhenReady, int playbackSuppressionReason) {
    // The two values are always replaced as a pair, and no other copy method changes either of
    // them.
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        metadataList,
        loadingPeriodId,
        playWhenReady,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        sleepingForOffload,
        isPlaying);
  }

  /** Copies playback info with a new playback error. */
  @CheckResult
  public PlaybackInfo copyWithPlaybackError(@Nullable ExoPlaybackException playbackError) {
    // Passing null gives a copy with no error; the playback state is not changed along with it.
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        metadataList,
        loadingPeriodId,
        playWhenReady,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        sleepingForOffload,
        isPlaying);
  }

  /** Copies playback info with new playback parameters */
  @CheckResult
  public PlaybackInfo copyWithPlaybackParameters(PlaybackParameters playbackParameters) {
    // Only the parameters change, so speed and pitch updates leave positions and state as they
    // were.
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        metadataList,
        loadingPeriodId,
        playWhenReady,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        sleepingForOffload,
        isPlaying);
  }
}
