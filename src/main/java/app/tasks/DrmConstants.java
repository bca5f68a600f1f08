/*
 * Holds a zero default code; the static block reads DrmSessionReference.EMPTY and discards it.
 */
package app.tasks;

import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class DrmConstants {
  static {
    DEFAULT_CODE = 0;
    DrmSessionManager.DrmSessionReference instance = DrmSessionManager.DrmSessionReference.EMPTY;
  }

  public static final int DEFAULT_CODE;
}
