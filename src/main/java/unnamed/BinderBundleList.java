package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import java.util.List;

/** Reads a list of bundles sent across processes through a binder (media3 BundleListRetriever). */
public final class BinderBundleList {
    private BinderBundleList() {
    }

    public static List<Bundle> getList(IBinder binder) {
        return androidx.media3.common.BundleListRetriever.getList(binder);
    }
}
