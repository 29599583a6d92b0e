/*
 * Builds an empty route discovery preference without active scanning once, at class
 * initialisation, and discards it.
 */
package unnamed;

import android.media.RouteDiscoveryPreference;
import com.google.common.collect.ImmutableList;

public final class RouteDiscoveryInitializer {
    static {
        ImmutableList<String> emptyList = ImmutableList.of();
        new RouteDiscoveryPreference.Builder(emptyList, false).build();
    }
}
