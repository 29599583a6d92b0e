/*
 * Forwards both spatializer state callbacks to one Runnable, so a caller that reacts to either
 * change needs only a single handler.
 */
package unnamed;

import android.media.Spatializer;

/** Runs onChange whenever the spatializer becomes enabled/disabled or available/unavailable. */
public final class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener {
    public final Runnable onChange;

    public SpatializerStateListener(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        // The new flag is dropped here; onChange has to query the spatializer itself to learn its
        // current state.
        onChange.run();
    }

    @Override
    public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        onChange.run();
    }
}
