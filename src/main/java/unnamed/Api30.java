package unnamed;

import android.view.Surface;

/** Surface frame rate calls that exist from Android R (API 30). */
public final class Api30 {
    private Api30() {}

    /** 0 clears the surface's frame rate; any other rate is the content's fixed source rate. */
    public static void setFrameRate(Surface surface, float frameRate) {
        int compatibility = frameRate == 0 ? Surface.FRAME_RATE_COMPATIBILITY_DEFAULT : Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE;
        try {
            surface.setFrameRate(frameRate, compatibility);
        } catch (IllegalStateException e) {
            // The surface may already be released.
            android.util.Log.e("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
        }
    }
}
