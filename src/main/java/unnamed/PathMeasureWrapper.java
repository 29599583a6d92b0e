/*
 * Wraps an Android PathMeasure so that a distance range of the measured path can be copied into a
 * Compose AndroidPath.
 */
package unnamed;

import android.graphics.PathMeasure;

import androidx.compose.ui.graphics.AndroidPath;

public final class PathMeasureWrapper {
    public final PathMeasure pathMeasure;

    public PathMeasureWrapper(PathMeasure pathMeasure) {
        this.pathMeasure = pathMeasure;
    }

    public final void extractSegment(float startD, float stopD, AndroidPath dst) {
        // Passing true starts the copied segment with a move-to at the start point.
        this.pathMeasure.getSegment(startD, stopD, dst.getInternalPath(), true);
    }
}
