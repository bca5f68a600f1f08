package app.playback;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

import selection.SelectionResult;
import source.PeriodSource;
import source.TrackGroups;

/** Represents the current state of playback. */
public final class PlaybackInfo {

  /** Placeholder media period id used by {@link #createDummy(SelectionResult)}. */
  public static final PeriodSource.PeriodId DUMMY_PERIOD_ID = new PeriodSource.PeriodId(new Object());

  /**
   * Every field except the three volatile positions is final, so any other change goes through a
   * copy method that builds a new instance. Dropping the returned value loses the change.
   */
  public final com.google.android.exoplayer2.a0_2 timeline;
  public final PeriodSource.PeriodId periodId;
  public final long requestedPositionUs;
  public final long contentPositionUs;
  public final int playbackState;
  @Nullable public final ExoPlaybackException playbackError;
  public final boolean isLoading;
  public final TrackGroups trackGroups;
  public final SelectionResult trackSelectorResult;
  public final List<Metadata> metadataList;
  public final PeriodSource.PeriodId loadingPeriodId;
  public final boolean playWhenReady;
  public final int playbackSuppressionReason;
  public final com.google.android.exoplayer2.t_2 playbackParameters;

  /**
   * These three positions are the only fields that can be updated in place on an existing
   * instance, and volatile makes such writes visible to other threads. Each copy method reads
   * their current values at the moment it runs.
   */
  public volatile long bufferedPositionUs;
  public volatile long totalBufferedDurationUs;
  public volatile long positionUs;
  public final boolean sleepingForOffload;
  public final boolean isPlaying;

  /**
   * Arguments are stored as given, with no checks. The metadata list is kept by reference, so
   * later changes to the caller's list show through metadataList.
   */
  public PlaybackInfo(
      com.google.android.exoplayer2.a0_2 timeline,
      PeriodSource.PeriodId periodId,
      long requestedPositionUs,
      long contentPositionUs,
      int playbackState,
      @Nullable ExoPlaybackException playbackError,
      boolean isLoading,
      TrackGroups trackGroups,
      SelectionResult trackSelectorResult,
      List<Metadata> staticMetadata,
      PeriodSource.PeriodId loadingPeriodId,
      boolean playWhenReady,
      int playbackSuppressionReason,
      com.google.android.exoplayer2.t_2 playbackParameters,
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
  public static PlaybackInfo createDummy(SelectionResult emptyTrackSelectorResult) {
    // Both periodId and loadingPeriodId get the shared DUMMY_PERIOD_ID, so every dummy info
    // carries the same id object.
    com.google.android.exoplayer2.a0_2 timeline = com.google.android.exoplayer2.a0_2.a;
    PeriodSource.PeriodId dummyMediaPeriodId = DUMMY_PERIOD_ID;
    TrackGroups trackGroups = TrackGroups.EMPTY;
    // requestedPositionUs is -9223372036854775807, which is Long.MIN_VALUE + 1. The content,
    // buffered and playing positions all start at 0.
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
        /* staticMetadata= */ (List) com.google.common.collect.j0_2.k,
        /* loadingPeriodId= */ dummyMediaPeriodId,
        /* playWhenReady= */ false,
        /* playbackSuppressionReason= */ 0,
        /* playbackParameters= */ com.google.android.exoplayer2.t_2.j,
        /* bufferedPositionUs= */ 0,
        /* totalBufferedDurationUs= */ 0,
        /* positionUs= */ 0,
        /* sleepingForOffload= */ false,
        /* isPlaying= */ false);
  }

  /** Copies playback info with new playing position information. */
  @CheckResult
  public PlaybackInfo copyWithNewPosition(
      PeriodSource.PeriodId periodId,
      long positionUs,
      long requestedContentPositionUs,
      long discontinuityStartPositionUs,
      long totalBufferedDurationUs,
      TrackGroups trackGroups,
      SelectionResult trackSelectorResult,
      List<Metadata> staticMetadata) {
    // The arguments land in differently named fields. requestedContentPositionUs becomes
    // requestedPositionUs, and discontinuityStartPositionUs becomes contentPositionUs.
    // bufferedPositionUs, the loading period id and the state flags are carried over unchanged.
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
  public PlaybackInfo copyWithTimeline(com.google.android.exoplayer2.a0_2 timeline) {
    // Only the timeline changes. Period ids and positions are kept as they are and are not checked
    // against the new timeline.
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
  public PlaybackInfo copyWithLoadingPeriodId(PeriodSource.PeriodId loadingMediaPeriodId) {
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
    // Both values are replaced together. To change only playWhenReady, pass the current
    // suppression reason.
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
    // Passing null clears any stored error.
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
  public PlaybackInfo copyWithPlaybackParameters(com.google.android.exoplayer2.t_2 playbackParameters) {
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
