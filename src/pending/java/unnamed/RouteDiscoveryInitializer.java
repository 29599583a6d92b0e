package unnamed;

import android.media.RouteDiscoveryPreference;

public final class RouteDiscoveryInitializer {
    static {
        na2 unused = qa2.c;
        sd4 emptyList = sd4.f;
        // Built once at class load with no preferred features and active scan off; the result is
        // discarded.
        new RouteDiscoveryPreference.Builder(emptyList, false).build();
    }
}
