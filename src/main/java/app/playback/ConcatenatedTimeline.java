package app.playback;

import java.util.Collection;
import java.util.HashMap;

import source.PlaybackOrder;

/**
 * Basic implementation of {@link com.google.android.exoplayer2.a_2} for timelines
 * that are based on a list of other timelines.
 */
public final class ConcatenatedTimeline extends com.google.android.exoplayer2.a_2 {

  public final int[] firstPeriodIndices;
  public final int[] firstWindowIndices;
  public final int windowCount;
  public final int periodCount;
  public final com.google.android.exoplayer2.a0_2[] timelines;
  public final Object[] uids;
  public final HashMap<Object, Integer> childIndexByUid;

  /**
   * Each child's counts are read once here. Later changes to a child do not update the totals.
   */
  public ConcatenatedTimeline(
      Collection<? extends TimelineProvider> timelineProviders, PlaybackOrder shuffleOrder) {
    super(false, shuffleOrder);
    int childCount = timelineProviders.size();
    firstPeriodIndices = new int[childCount];
    firstWindowIndices = new int[childCount];
    timelines = new com.google.android.exoplayer2.a0_2[childCount];
    uids = new Object[childCount];
    childIndexByUid = new HashMap<>();
    int index = 0;
    int windowCount = 0;
    int periodCount = 0;
    for (TimelineProvider timelineProvider : timelineProviders) {
      timelines[index] = timelineProvider.getTimeline();
      // Offsets are running sums. Children with 2, 3 and 1 windows give firstWindowIndices {0, 2,
      // 5} and windowCount 6. Periods follow the same rule.
      firstWindowIndices[index] = windowCount;
      firstPeriodIndices[index] = periodCount;
      windowCount += timelines[index].q();
      periodCount += timelines[index].j();
      uids[index] = timelineProvider.getUid();
      // A repeated uid overwrites the earlier entry, so lookups map it to the last child with that
      // uid.
      childIndexByUid.put(uids[index], index++);
    }
    this.windowCount = windowCount;
    this.periodCount = periodCount;
  }

  @Override
  public int q() {
    return windowCount;
  }

  @Override
  public int j() {
    return periodCount;
  }

}
