package unnamed;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** The layout manager's primary orientation helper (its package-private mPrimaryOrientation), made afresh for its orientation. */
public final class SpanOrientation {
    private SpanOrientation() {}

    public static OrientationHelper of(StaggeredGridLayoutManager layoutManager) {
        return OrientationHelper.createOrientationHelper(layoutManager, layoutManager.getOrientation());
    }
}
