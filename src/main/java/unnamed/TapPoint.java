package unnamed;

import android.view.MotionEvent;
import org.readium.r2.navigator.epub.fxl.R2FXLLayout;

/** Where a tap on the fixed-layout view landed, in view coordinates. */
public final class TapPoint {
    public final R2FXLLayout view;
    public final float x;
    public final float y;

    public TapPoint(R2FXLLayout view, MotionEvent event) {
        this.view = view;
        this.x = event.getX();
        this.y = event.getY();
    }
}
