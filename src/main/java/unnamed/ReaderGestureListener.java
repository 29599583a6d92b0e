/*
 * Turns touch gestures on a fixed-layout reader view into zoom, pan and fling actions on that
 * layout. Pinches rescale it and start a settle task when they end; one-finger scrolls pan it and
 * may hand the touch stream back to a parent; flings start an animated scroller bounded by the
 * draw area; a touch down stops any running fling or settle task. Double taps step the zoom level,
 * and confirmed single taps are reported as points to each registered tap handler's listener. The
 * layout's x and y fields hold the running fling and settle tasks, which these handlers both set
 * and clear.
 */
package unnamed;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import org.readium.r2.navigator.epub.fxl.R2FXLLayout;

public final class ReaderGestureListener implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    /**
     * Set on the first handled scroll so the start notification is sent once rather than on every
     * scroll event.
     */
    public boolean scrolling;
    public final R2FXLLayout layout;

    public ReaderGestureListener(R2FXLLayout layout) {
        this.layout = layout;
    }

    @Override  // android.view.GestureDetector$OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent event) {
        // getClass throws NullPointerException on a null event, acting as a non-null check; the
        // zoom step is done in onDoubleTapEvent.
        event.getClass();
        return false;
    }

    @Override  // android.view.GestureDetector$OnDoubleTapListener
    public final boolean onDoubleTapEvent(MotionEvent event) {
        event.getClass();
        // Acts only on the up action (masked value 1) of the double-tap sequence, so the zoom
        // changes once per double tap and not on the down or move events too.
        if((event.getAction() & 0xFF) == 1) {
            int layoutConstant = R2FXLLayout.K;
            R2FXLLayout layout = this.layout;
            ArrayList handlers = layout.J;
            // The zoom step runs once for each registered handler; the handler itself is only
            // null-checked.
            if(handlers != null) {
                int count = handlers.size();
                for(int i = 0; i < count; ++i) {
                    ArrayList current = layout.J;
                    current.getClass();
                    DoubleTapHandler handler = (DoubleTapHandler)current.get(i);
                    TapPoint point = new TapPoint(layout, event);
                    handler.getClass();
                    float scale;
                    float minScale;
                    float maxScale;
                    float minScale1;
                    // If reading the scales throws ArrayIndexOutOfBoundsException, this pass is
                    // skipped and the loop moves to the next handler.
                    try {
                        scale = layout.getScale();
                        minScale = layout.getMinScale();
                        maxScale = layout.getMaxScale();
                        minScale1 = layout.getMinScale();
                    }
                    catch(ArrayIndexOutOfBoundsException ignored) {
                        continue;
                    }
                    // midScale is the threshold between the middle and maximum steps of the zoom
                    // cycle below.
                    float midScale = ZoomMath.interpolate(maxScale, minScale1, 0.3f, minScale);
                    float x = point.x;
                    float y = point.y;
                    // Cycle the zoom: below middle -> middle, below max -> max, else back to min.
                    try {
                        if(scale < midScale) {
                            layout.h(midScale, x, y);
                        }
                        else if(scale >= midScale && scale < layout.getMaxScale()) {
                            layout.h(layout.getMaxScale(), x, y);
                        }
                        else {
                            // The zoom-out step calls i with no focus point, while both zoom-in
                            // steps call h around the tap position.
                            layout.i(layout.getMinScale());
                        }
                    }
                    catch(ArrayIndexOutOfBoundsException ignored) {
                    }
                }
                // The double tap is reported as not consumed even after zooming.
                return false;
            }
        }
        return false;
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public final boolean onDown(MotionEvent event) {
        event.getClass();
        R2FXLLayout layout = this.layout;
        layout.getScale();
        // Claims the touch stream from parent views as a gesture begins; onScroll may give it
        // back.
        layout.requestDisallowInterceptTouchEvent(true);
        FlingTask fling = layout.x;
        if(fling != null) {
            ((OverScroller)fling.scrollerHolder.scroller).forceFinished(true);
            if(!fling.finished) {
                fling.layout.H.notifyStopped();
            }
            fling.finished = true;
            // Clearing the layout's reference lets a later fling take its place.
            layout.x = null;
        }
        ScaleSettleTask settle = layout.y;
        if(settle != null) {
            // The settle task is flagged cancelled before it is stopped, then the layout drops it.
            settle.cancelled = true;
            settle.stop();
            layout.y = null;
        }
        return false;
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public final boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        event1.getClass();
        R2FXLLayout layout = this.layout;
        float scale = layout.getScale();
        // Flings only when the scale already lies within the layout's limits; for example scale
        // 0.8 with a minimum of 1.0 clamps to 1.0, differs, and no fling starts.
        float clampedScale = RangesKt.coerceIn(scale, layout.getMinScale(), layout.getMaxScale());
        if(!ClickableModifier.floatsEqual(clampedScale, scale)) {
            return false;
        }
        FlingTask fling = new FlingTask(layout, Objects.requireNonNull(layout.getContext()));
        // Stored before the scroller starts so a following touch down can find and stop it.
        layout.x = fling;
        // Velocities are truncated to whole pixels per second, the int form OverScroller takes.
        int velX = (int)velocityX;
        int velY = (int)velocityY;
        int startX = MathKt.roundToInt(layout.getViewPortRect$readium_navigator().left);
        int minX = startX;
        int maxX = startX;
        // Horizontal travel is allowed only when the content is wider than the viewport; otherwise
        // min and max equal the start and pin x. For example a draw rect 1000 wide at left 0 and a
        // viewport 400 wide allow x from 0 to 600.
        if(layout.getViewPortRect$readium_navigator().width() < layout.getDrawRect$readium_navigator().width()) {
            minX = MathKt.roundToInt(layout.getDrawRect$readium_navigator().left);
            maxX = MathKt.roundToInt(layout.getDrawRect$readium_navigator().width() - layout.getViewPortRect$readium_navigator().width());
        }
        int startY = MathKt.roundToInt(layout.getViewPortRect$readium_navigator().top);
        int minY = startY;
        int maxY = startY;
        // The same bounds rule applies vertically.
        if(layout.getViewPortRect$readium_navigator().height() < layout.getDrawRect$readium_navigator().height()) {
            minY = MathKt.roundToInt(layout.getDrawRect$readium_navigator().top);
            maxY = MathKt.roundToInt(layout.getDrawRect$readium_navigator().height() - layout.getViewPortRect$readium_navigator().height());
        }
        fling.currentX = startX;
        fling.currentY = startY;
        // With both starts at their maxima, which includes the case where content fits on both
        // axes, the scroller is not started and no start notification goes out.
        if(startX == maxX && startY == maxY) {
            fling.finished = true;
        }
        else {
            ((OverScroller)fling.scrollerHolder.scroller).fling(startX, startY, velX, velY, minX, maxX, minY, maxY);
            layout.H.notifyStarted();
        }
        FlingTask posted = layout.x;
        posted.getClass();
        WeakHashMap viewMap = ViewCompatState.viewMap;
        // The task is posted for the next animation frame even when it is already marked finished.
        layout.postOnAnimation(posted);
        return true;
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public final void onLongPress(MotionEvent event) {
        event.getClass();
        ScaleGestureDetector detector = this.layout.a;
        detector.getClass();
        // Only queries the scale detector; a long press has no other effect here.
        detector.isInProgress();
    }

    @Override  // android.view.ScaleGestureDetector$OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector detector) {
        detector.getClass();
        R2FXLLayout layout = this.layout;
        // The new scale is the current scale times this step's factor; for example scale 2.0 with
        // factor 1.1 gives 2.2.
        float newScale = layout.getScale() * detector.getScaleFactor();
        float scaleFactor = detector.getScaleFactor();
        // A NaN or infinite factor is dropped and false returned, which makes the detector keep
        // accumulating from its previous span.
        if(!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
            layout.f(newScale, layout.s, layout.r);
            layout.G.getClass();
            int layoutConstant = R2FXLLayout.K;
            return true;
        }
        return false;
    }

    @Override  // android.view.ScaleGestureDetector$OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        detector.getClass();
        R2FXLLayout layout = this.layout;
        GestureNotifier notifier = layout.G;
        layout.getScale();
        notifier.notifyScaleStarted();
        // The gesture focus is handed to the layout before any onScale call; returning true lets
        // the detector go on to deliver them.
        layout.b(detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override  // android.view.ScaleGestureDetector$OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector detector) {
        detector.getClass();
        R2FXLLayout layout = this.layout;
        ScaleSettleTask settle = new ScaleSettleTask(layout);
        // Kept in the layout's y so a later touch down can cancel the settle.
        layout.y = settle;
        settle.start();
        GestureNotifier notifier = layout.G;
        layout.getScale();
        notifier.notifyScaleEnded();
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public final boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        R2FXLLayout layout = this.layout;
        GestureNotifier notifier = layout.H;
        event1.getClass();
        // Multi-finger moves are left to the scale detector; only single-pointer drags pan.
        if(event1.getPointerCount() != 1) {
            return false;
        }
        ScaleGestureDetector detector = layout.a;
        detector.getClass();
        // Scrolls during a pinch are ignored so panning does not fight the zoom.
        if(detector.isInProgress()) {
            return false;
        }
        if(!this.scrolling) {
            notifier.notifyStarted();
            this.scrolling = true;
        }
        // The result of e decides both the return value and whether the parent may take the stream
        // back.
        boolean moved = layout.e(distanceX, distanceY, true);
        if(moved) {
            notifier.getClass();
            int layoutConstant = R2FXLLayout.K;
        }
        // When e reports no movement and the layout's B flag is set, the parent may take the touch
        // stream back if the scale is within 0.05 of 1.0 or the layout's C flag is set; for
        // example scale 1.03 qualifies and 1.06 does not.
        if(layout.B && !moved) {
            float scale = layout.getScale();
            if(scale == 1.0f || Math.abs(scale - 1.0f) < 0.05f || layout.C) {
                layout.requestDisallowInterceptTouchEvent(false);
            }
        }
        return moved;
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public final void onShowPress(MotionEvent event) {
        event.getClass();
    }

    @Override  // android.view.GestureDetector$OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        PointF point;
        event.getClass();
        int layoutConstant = R2FXLLayout.K;
        R2FXLLayout layout = this.layout;
        ArrayList handlers = layout.I;
        // Each registered tap handler gets its own listener call with the tap position as a
        // PointF; a handler whose owner has no listener is skipped.
        if(handlers != null) {
            int count = handlers.size();
            for(int i = 0; i < count; ++i) {
                ArrayList current = layout.I;
                current.getClass();
                FxlTapHandler handler = (FxlTapHandler)current.get(i);
                TapPoint tapPoint = new TapPoint(layout, event);
                byte kind = handler.kind;
                float y = tapPoint.y;
                float x = tapPoint.x;
                // Each kind reports the tap the same way, as a PointF with null as the second
                // argument.
                switch(kind) {
                    case 0: {
                        NavigatorListener listener = handler.owner.getListener();
                        if(listener != null) {
                            point = new PointF(x, y);
                            listener.onTap(point, null);
                        }
                        break;
                    }
                    default: {
                        NavigatorListener listener = handler.owner.getListener();
                        if(listener != null) {
                            point = new PointF(x, y);
                            listener.onTap(point, null);
                        }
                    }
                }
            }
        }
        // The tap is reported as not consumed even after handlers ran.
        return false;
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public final boolean onSingleTapUp(MotionEvent event) {
        event.getClass();
        return false;
    }
}
