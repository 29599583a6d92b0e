package unnamed;

import android.graphics.RectF;

/**
 * One frame of a page curl: the page's bounds, the corner that lifts (touch) and where the turn has
 * carried it (origin), and whether x runs leftwards from the right edge. The page folds about the
 * line halfway between the two points, so the curl grows as the origin moves away from the corner.
 */
public final class CurlParams {
    public final RectF bounds;
    public final float originX;
    public final float originY;
    public final float touchX;
    public final float touchY;
    public final boolean reversed;

    public CurlParams(RectF bounds, float touchX, float touchY, float originX, float originY, boolean reversed) {
        this.bounds = bounds;
        this.originX = originX;
        this.originY = originY;
        this.touchX = touchX;
        this.touchY = touchY;
        this.reversed = reversed;
    }
}
