/*
 * A minimal SurfaceHolder around an existing Surface. It reports a frame rectangle, keeps at most
 * one callback, and tells that callback about size changes made through setFixedSize. Canvas
 * locking throws, and the format, type, keep-screen-on and layout-size settings are ignored.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public final class FakeSurfaceHolder implements SurfaceHolder {
    /**
     * The frame stays all zero unless the sized constructor or setFixedSize sets it to 0, 0,
     * width, height.
     */
    public final Rect frame;
    public final Surface surface;
    public SurfaceHolder.Callback callback;

    public FakeSurfaceHolder(Surface surface) {
        this.frame = new Rect();
        this.surface = surface;
    }

    public FakeSurfaceHolder(Surface surface, int width, int height) {
        this.frame = new Rect();
        this.surface = surface;
        this.frame.set(0, 0, width, height);
    }

    @Override
    public void addCallback(SurfaceHolder.Callback callback) {
        // A new callback replaces any earlier one rather than being added alongside it.
        this.callback = callback;
    }

    @Override
    public Surface getSurface() {
        return this.surface;
    }

    @Override
    public Rect getSurfaceFrame() {
        // Returns the same Rect instance each time, so a later setFixedSize is visible through a
        // rectangle obtained earlier.
        return this.frame;
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public Canvas lockCanvas() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeCallback(SurfaceHolder.Callback callback) {
        // Only the callback currently held is cleared; passing any other callback does nothing.
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    @Override
    public void setFixedSize(int width, int height) {
        this.frame.set(0, 0, width, height);
        SurfaceHolder.Callback callback = this.callback;
        if (callback != null) {
            // The callback receives the new width and height with a format value of 1. With no
            // callback set, only the frame changes.
            callback.surfaceChanged(this, 1, width, height);
        }
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }
}
