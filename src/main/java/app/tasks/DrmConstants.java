package app.tasks;

public final class DrmConstants {
  static {
    DEFAULT_CODE = 0;
    com.google.android.exoplayer2.drm.c.b_2 instance = com.google.android.exoplayer2.drm.c.b_2.c;
  }

  /**
   * Always 0, assigned in the static block.
   */
  public static final int DEFAULT_CODE;
}
