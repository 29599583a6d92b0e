/*
 * Insets wrapper whose bounding-rect queries are answered by the platform insets object held in
 * the superclass. The queries first translate the requested type through
 * DisplayFeatureMapper.toPlatformType. consume has an empty body. Both constructors pass their
 * arguments straight to the superclass.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public final class DisplayFeaturesInsets extends WindowInsetsImpl {
    @Override
    public List<Rect> getBoundingRects(int type) {
        // The type mask is converted before the platform call, so callers pass the mapper's input
        // form, not the platform's constants.
        int mappedType = DisplayFeatureMapper.toPlatformType(type);
        return this.platformInsets.getBoundingRects(mappedType);
    }

    @Override
    public List<Rect> getBoundingRectsIgnoringVisibility(int type) {
        int mappedType = DisplayFeatureMapper.toPlatformType(type);
        return this.platformInsets.getBoundingRectsIgnoringVisibility(mappedType);
    }

    @Override
    public void consume() {
    }

    public DisplayFeaturesInsets(WindowInsetsCompat windowInsetsCompat, DisplayFeaturesInsets displayFeaturesInsets) {
        super(windowInsetsCompat, displayFeaturesInsets);
    }

    public DisplayFeaturesInsets(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }
}
