/*
 * Transition epicenter callback that returns a fixed Rect. Mode 0 always returns it; any other
 * mode returns null when the rect is empty, so that transition gets no epicenter.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class RectEpicenterCallback extends Transition.EpicenterCallback {
    public final Rect rect;
    public final byte mode;

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        switch (mode) {
            case 0:
                return rect;
            default:
                // isEmpty is true when the width or height is zero or less, as for a Rect of 0, 0,
                // 0, 10.
                if (rect.isEmpty()) {
                    return null;
                }
                return rect;
        }
    }

    public RectEpicenterCallback(Rect rect, byte mode) {
        this.mode = mode;
        this.rect = rect;
    }
}
