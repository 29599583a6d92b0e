package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Surface;

/**
 * Applies the frame rate of the current media, scaled by the playback speed, to the output
 * surface.
 */
public final class VideoFrameRateController {

  public final Context context;

  // Integer.MIN_VALUE turns frame rate changes off.
  public int compatibility;
  public float playbackSpeed;
  public FrameRateListener listener;
  public Surface surface;

  public boolean hasFrameRate;
  public float frameRate;
  public float appliedFrameRate;

  public long vsyncPeriod;
  public long lastVsyncTime;
  public long lastReleaseIndex;
  public long lastFrameIndex;
  public long lastSetTime;
  public long sumReleaseTime;
  public long releaseCount;
  public long lastAdjustedTime;
  public boolean enabled;

  /**
   * Create a new instance with the given context.
   *
   * @param context The current context.
   */
  public VideoFrameRateController(Context context) {
    this.context = context;
    playbackSpeed = 1;
    compatibility = 0;
  }

  /**
   * Clears the frame rate. Does nothing below Android R or when {@link #compatibility} is {@code
   * Integer.MIN_VALUE}.
   */
  public final void clearFrameRate() {
    // Surface.setFrameRate exists only from API 30.
    if (Build.VERSION.SDK_INT < 30) {
      return;
    }
    if (surface != null
        && compatibility != Integer.MIN_VALUE
        && appliedFrameRate != 0
        && surface.isValid()) {
      // Runs only while a nonzero rate is applied, so 0, which clears the surface's preference, is
      // not sent repeatedly.
      appliedFrameRate = 0f;
      Api30.setFrameRate(surface, /* frameRate= */ 0);
    }
  }

  /**
   * Clears release tracking only. The surface, rate and speed stay as they are.
   */
  public final void reset() {
    lastReleaseIndex = -1;
    lastFrameIndex = -1;
    lastVsyncTime = -9223372036854775807L;
    sumReleaseTime = 0;
    releaseCount = 0;
  }

  public final void updateFrameRate(boolean forceUpdate) {
    if (Build.VERSION.SDK_INT < 30
        || surface == null
        || compatibility == Integer.MIN_VALUE
        || !surface.isValid()) {
      return;
    }

    float frameRate;
    // A known rate is scaled by speed, for example 30 fps at 2x gives 60. Without a known rate, 0
    // asks for no preference.
    if (hasFrameRate && this.frameRate != -1f) {
      frameRate = this.frameRate * playbackSpeed;
    } else {
      frameRate = 0;
    }
    // An unchanged rate is not sent again unless forceUpdate is set.
    if (!forceUpdate && appliedFrameRate == frameRate) {
      return;
    }

    appliedFrameRate = frameRate;
    Api30.setFrameRate(surface, frameRate);
  }
}
