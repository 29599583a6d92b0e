/*
 * Callbacks for taking part in view nested scrolling: accepting a start, consuming pre-scroll
 * deltas into consumed, handling post-scroll deltas and stopping, each tagged with an input type.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallbacks {
    void onNestedPreScroll(int[] consumed, int dx, int dy, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    boolean onStartNestedScroll(View child, View target, int axes, int type);

    void onStopNestedScroll(View target, int type);
}
