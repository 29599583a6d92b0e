package unnamed;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaBundles {
    private MediaBundles() {}

    /** Gives the bundle media-compat's class loader so its parcelables can be read back. */
    public static Bundle unparcel(Bundle bundle) {
        if (bundle != null) bundle.setClassLoader(MediaSessionCompat.class.getClassLoader());
        return bundle;
    }
}
