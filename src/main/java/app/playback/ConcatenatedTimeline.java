/*
 * Joins several child timelines end to end, so that window and period indices keep counting across
 * children. The constructor takes a snapshot of each provider's timeline and uid in the
 * collection's iteration order. For each child it stores the global index of its first window and
 * first period as running sums. The lookups then map a global index back to a child by binary
 * search over those starts, and map a uid to a child through a hash map.
 */
package app.playback;

import com.google.android.exoplayer2.AbstractConcatenatedTimeline;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.util.Util;

import java.util.Collection;
import java.util.HashMap;

/**
 * Basic implementation of {@link AbstractConcatenatedTimeline} for timelines
 * that are based on a list of other timelines.
 */
public final class ConcatenatedTimeline extends AbstractConcatenatedTimeline {

  public final int[] firstPeriodIndices;
  public final int[] firstWindowIndices;
  public final int windowCount;
  public final int periodCount;
  public final Timeline[] timelines;
  public final Object[] uids;
  public final HashMap<Object, Integer> childIndexByUid;

  public ConcatenatedTimeline(
      Collection<? extends TimelineProvider> timelineProviders, ShuffleOrder shuffleOrder) {
    super(false, shuffleOrder);
    int childCount = timelineProviders.size();
    firstPeriodIndices = new int[childCount];
    firstWindowIndices = new int[childCount];
    timelines = new Timeline[childCount];
    uids = new Object[childCount];
    childIndexByUid = new HashMap<>();
    int index = 0;
    int windowCount = 0;
    int periodCount = 0;
    // Example: children with 2, 0 and 3 windows give firstWindowIndices {0, 2, 2} and windowCount
    // 5.
    for (TimelineProvider timelineProvider : timelineProviders) {
      timelines[index] = timelineProvider.getTimeline();
      firstWindowIndices[index] = windowCount;
      firstPeriodIndices[index] = periodCount;
      windowCount += timelines[index].getWindowCount();
      periodCount += timelines[index].getPeriodCount();
      uids[index] = timelineProvider.getUid();
      // A duplicate uid overwrites the earlier entry, so a uid lookup returns the last child that
      // has it.
      childIndexByUid.put(uids[index], index++);
    }
    this.windowCount = windowCount;
    this.periodCount = periodCount;
  }

  @Override
  public int getWindowCount() {
    return windowCount;
  }

  @Override
  public int getPeriodCount() {
    return periodCount;
  }

  @Override
  protected int getChildIndexByPeriodIndex(int periodIndex) {
    return Util.binarySearchFloor(firstPeriodIndices, periodIndex + 1, false, false);
  }

  @Override
  protected int getChildIndexByWindowIndex(int windowIndex) {
    // Searching for windowIndex + 1 finds the last start that is at most windowIndex, which skips
    // empty children sharing that start. With {0, 2, 2}, index 2 maps to child 2, not to the empty
    // child 1, and index 1 maps to child 0.
    return Util.binarySearchFloor(firstWindowIndices, windowIndex + 1, false, false);
  }

  @Override
  protected int getChildIndexByChildUid(Object childUid) {
    Integer index = childIndexByUid.get(childUid);
    // An unknown uid gives C.INDEX_UNSET instead of a null unboxing failure.
    return index == null ? C.INDEX_UNSET : index;
  }

  @Override
  protected Timeline getTimelineByChildIndex(int childIndex) {
    return timelines[childIndex];
  }

  @Override
  protected int getFirstPeriodIndexByChildIndex(int childIndex) {
    return firstPeriodIndices[childIndex];
  }

  @Override
  protected int getFirstWindowIndexByChildIndex(int childIndex) {
    return firstWindowIndices[childIndex];
  }

  @Override
  protected Object getChildUidByChildIndex(int childIndex) {
    return uids[childIndex];
  }

}
