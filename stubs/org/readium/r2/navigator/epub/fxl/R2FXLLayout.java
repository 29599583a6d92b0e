// Stands in for Readium's org.readium.r2.navigator.epub.fxl.R2FXLLayout (the navigator is not served):
// the layout that shows a fixed-layout page and zooms and pans it. Members keep the shrunk names its
// gesture listener calls (a, b, e, f, h, i, x, y, G, H, I, J, K, B, C, r, s).
package org.readium.r2.navigator.epub.fxl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.FlingTask;
import unnamed.GestureNotifier;
import unnamed.ScaleSettleTask;

public class R2FXLLayout extends FrameLayout {
    public static final int K = 0;

    public final ScaleGestureDetector a;
    private final GestureDetector gestures;
    public FlingTask x;
    public ScaleSettleTask y;
    /** Scale and pan listeners. */
    public final GestureNotifier G = new GestureNotifier();
    public final GestureNotifier H = new GestureNotifier();
    /** Tap and double-tap handlers. */
    public ArrayList I;
    public ArrayList J;
    /** Whether a parent may take a drag that no longer moves the page, and also when zoomed. */
    public boolean B = true;
    public boolean C = false;
    /** Focus of the current pinch, in view coordinates. */
    public float r;
    public float s;

    private float scale = 1f;
    private float minScale = 1f;
    private float maxScale = 3f;
    private float translateX;
    private float translateY;
    private final RectF drawRect = new RectF();
    private final RectF viewPortRect = new RectF();

    public R2FXLLayout(Context context) {
        this(context, null);
    }

    public R2FXLLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        a = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                b(detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                f(scale * detector.getScaleFactor(), s, r);
                return true;
            }
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return e(distanceX, distanceY, false);
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (scale < maxScale) h(maxScale, event.getX(), event.getY());
                else i(minScale);
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    /** The page's rectangle in view coordinates. */
    public RectF getDrawRect$readium_navigator() {
        drawRect.set(translateX, translateY, translateX + getWidth() * scale, translateY + getHeight() * scale);
        return drawRect;
    }

    /** The visible part of the page, in page coordinates. */
    public RectF getViewPortRect$readium_navigator() {
        viewPortRect.set(-translateX / scale, -translateY / scale, (getWidth() - translateX) / scale, (getHeight() - translateY) / scale);
        return viewPortRect;
    }

    /** Sets the focus that the next scale keeps in place. */
    public void b(float focusX, float focusY) {
        s = focusX;
        r = focusY;
    }

    /** Scales to newScale keeping the focus point in place; the scale stays within min and max. */
    public void f(float newScale, float focusX, float focusY) {
        float clamped = Math.max(minScale, Math.min(maxScale, newScale));
        float factor = clamped / scale;
        translateX = focusX - (focusX - translateX) * factor;
        translateY = focusY - (focusY - translateY) * factor;
        scale = clamped;
        e(0f, 0f, false);
        invalidate();
    }

    /** Zooms to newScale around the given point. */
    public void h(float newScale, float focusX, float focusY) {
        b(focusX, focusY);
        f(newScale, focusX, focusY);
    }

    /** Zooms to newScale around the centre of the view. */
    public void i(float newScale) {
        h(newScale, getWidth() / 2f, getHeight() / 2f);
    }

    /** Pans by the distances; without ignoreLimits the page keeps covering the view. Whether it moved. */
    public boolean e(float distanceX, float distanceY, boolean ignoreLimits) {
        float oldX = translateX;
        float oldY = translateY;
        translateX -= distanceX;
        translateY -= distanceY;
        if (!ignoreLimits) {
            translateX = Math.max(getWidth() - getWidth() * scale, Math.min(0f, translateX));
            translateY = Math.max(getHeight() - getHeight() * scale, Math.min(0f, translateY));
        }
        boolean moved = oldX != translateX || oldY != translateY;
        if (moved) invalidate();
        return moved;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getPointerCount() > 1 || scale > minScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = a.onTouchEvent(event);
        handled = gestures.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
