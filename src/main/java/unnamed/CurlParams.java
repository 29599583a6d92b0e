package unnamed;

import android.graphics.RectF;

/**
 * One frame of a page curl: the page's bounds, where the drag started and where the finger is,
 * and whether x runs leftwards from the right edge.
 */
public final class CurlParams {
    public final RectF bounds;
    public final float originX;
    public final float originY;
    public final float touchX;
    public final float touchY;
    public final boolean reversed;

    public CurlParams(RectF bounds, float originX, float originY, float touchX, float touchY, boolean reversed) {
        this.bounds = bounds;
        this.originX = originX;
        this.originY = originY;
        this.touchX = touchX;
        this.touchY = touchY;
        this.reversed = reversed;
    }
}
