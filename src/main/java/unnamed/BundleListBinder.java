package unnamed;

import android.os.IBinder;
import androidx.media3.common.BundleListRetriever;

/** Serves a list of bundles through a binder, handed on to media3's BundleListRetriever. */
public final class BundleListBinder {
    public final BundleListRetriever binder;

    public BundleListBinder(FrozenList list) {
        this.binder = new BundleListRetriever(list);
    }

    public static FrozenList readList(IBinder binder) {
        return new FrozenList(BundleListRetriever.getList(binder));
    }
}
