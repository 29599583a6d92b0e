/*
 * Lets Java code build a Bundle from key-value pairs through AndroidX core's bundleOf.
 */
package unnamed;

import android.os.Bundle;
import kotlin.Pair;

public final class BundleFactory {
    private BundleFactory() {}

    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        return androidx.core.os.BundleKt.bundleOf(pairs);
    }
}
