package unnamed;

import android.os.Handler;

/** A DRM session manager; DRM events are handled on eventHandler's thread. */
public class DrmManager {
    public Handler eventHandler;
}
