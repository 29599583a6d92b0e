/*
 * Holds the shared drag state of a sliding-pane ViewGroup: which child slides, its offset and
 * range, the drag helper, the lock mode and the listeners. Layout is left to subclasses. isOpen
 * reads canSlide and slideOffset. parallaxOtherViews shifts the children other than the sliding
 * one horizontally, with the direction mirrored under right-to-left layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.customview.widget.ViewDragHelper;
import java.util.concurrent.CopyOnWriteArrayList;

/** A sliding-pane layout's drag state; subclasses lay out the panes. */
public abstract class SlideState extends ViewGroup {
    public View slideableView;
    public float slideOffset;
    public int slideRange;
    public int parallaxBy;
    public boolean isUnableToDrag;
    public boolean canSlide;
    public ViewDragHelper dragHelper;
    public final CopyOnWriteArrayList<SlideListener> panelSlideListeners = new CopyOnWriteArrayList<>();
    private int lockMode;
    private float parallaxOffset;

    public SlideState(Context context) {
        super(context);
    }

    public int getLockMode() {
        return lockMode;
    }

    public void setLockMode(int lockMode) {
        this.lockMode = lockMode;
    }

    /**
     * A layout that cannot slide counts as open; otherwise only an offset of exactly 0 does.
     */
    public boolean isOpen() {
        return !canSlide || slideOffset == 0;
    }

    public boolean isLayoutRtlSupport() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void parallaxOtherViews(float offset) {
        boolean rtl = isLayoutRtlSupport();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v == slideableView) continue;
            int oldOffset = (int) ((1 - parallaxOffset) * parallaxBy);
            parallaxOffset = offset;
            // dx is the old shift minus the new one, where a shift is parallaxBy times one minus
            // the offset. E.g. with parallaxBy 40, a stored offset of 0 and a new offset of 1, the
            // shifts are 40 and 0, so dx is 40.
            int dx = oldOffset - (int) ((1 - offset) * parallaxBy);
            v.offsetLeftAndRight(rtl ? -dx : dx);
        }
    }
}
