/*
 * Drives a fling one animation frame at a time: each run advances the OverScroller, hands the
 * layout the change since the last frame, and posts itself again. When the scroller reports no
 * more motion, finished is set so later posted runs do nothing, and notifyStopped is called once.
 * currentX and currentY hold the last position read, which makes each frame's value a difference
 * rather than an absolute position.
 */
package unnamed;

import android.content.Context;
import android.widget.OverScroller;

import org.readium.r2.navigator.epub.fxl.R2FXLLayout;

/**
 * Runs a fling of a zoom layout frame by frame, panning it by what the scroller moved.
 */
public final class FlingTask implements Runnable {
    public static final class ScrollerHolder {
        public final Object scroller;

        ScrollerHolder(Context context) {
            scroller = new OverScroller(context);
        }
    }

    public final R2FXLLayout layout;
    public final ScrollerHolder scrollerHolder;
    public int currentX;
    public int currentY;
    public boolean finished;

    public FlingTask(R2FXLLayout layout, Context context) {
        this.layout = layout;
        this.scrollerHolder = new ScrollerHolder(context);
    }

    @Override
    public void run() {
        OverScroller scroller = (OverScroller) scrollerHolder.scroller;
        if (finished) return;
        if (!scroller.computeScrollOffset()) {
            finished = true;
            layout.H.notifyStopped();
            return;
        }
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        // Previous minus current, so the sign is reversed: moving from x 100 to 70 passes 30.
        layout.e(currentX - x, currentY - y, false);
        currentX = x;
        currentY = y;
        layout.postOnAnimation(this);
    }
}
