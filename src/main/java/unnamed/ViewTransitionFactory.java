/*
 * Creates magnifier instances for a source view from size, zoom and display settings, and reports
 * whether that is supported.
 */
package unnamed;

import android.view.View;

public interface ViewTransitionFactory {
    boolean isSupported();

    MagnifierApi create(View sourceView, boolean paddingEnabled, long size, float zoom, float density, boolean easing, DisplayDensity interpolateSize, float fontScale);
}
