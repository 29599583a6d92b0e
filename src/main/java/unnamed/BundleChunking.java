package unnamed;

import android.os.IBinder;

public final class BundleChunking {
    /** The largest piece that fits one binder transaction comfortably. */
    public static final int chunkSize = IBinder.getSuggestedMaxIpcSizeBytes();

    private BundleChunking() {
    }
}
