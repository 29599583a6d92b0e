// Stands in for the window extensions' DisplayFeature (shipped with a device's system, in no served
// jar): a feature of the display, read by the window library as its bounds.
package androidx.window.extensions.layout;

import android.graphics.Rect;

public interface DisplayFeature {
    Rect getBounds();
}
