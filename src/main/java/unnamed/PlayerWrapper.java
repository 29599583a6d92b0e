package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A player as its renderers' listener sees it: the implementation with its analytics and listeners. */
public final class PlayerWrapper {
    public final Impl impl;

    public PlayerWrapper(Impl impl) {
        this.impl = impl;
    }

    public static final class Impl {
        public final Analytics analytics;
        public final List<AnalyticsListener> listeners = new CopyOnWriteArrayList<>();

        public Impl(Analytics analytics) {
            this.analytics = analytics;
        }
    }
}
