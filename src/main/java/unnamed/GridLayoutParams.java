/*
 * RecyclerView layout params with a span index that starts at -1 (not yet assigned) and a gravity
 * that starts at 0. The constructors cover the usual ways layout params are created.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class GridLayoutParams extends androidx.recyclerview.widget.RecyclerView.LayoutParams {
    public int spanIndex = -1;
    public int gravity;

    public GridLayoutParams(int width, int height) {
        super(width, height);
        // Every constructor starts with span index -1 and gravity 0; this one also sets them
        // explicitly.
        this.spanIndex = -1;
        this.gravity = 0;
    }

    public GridLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public GridLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
