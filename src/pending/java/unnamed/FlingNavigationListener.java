/*
 * Gesture listener that turns flings into focus moves. When the shared NavigationState is not
 * disabled, a fling dominated by the state's axis moves focus one way or the other. Orientation 1
 * checks x and orientation 2 checks y. All other gestures are accepted without action.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.Unit;

public final class FlingNavigationListener implements GestureDetector.OnGestureListener {
    public final NavigationState state;

    public FlingNavigationListener(NavigationState state) {
        this.state = state;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        NavigationState state = this.state;
        FocusManager2 manager = (FocusManager2) state.target;
        if (!state.disabled) {
            int orientation = state.orientation;
            int backward = 2;
            // Orientation 1 reacts only to flings faster in x than in y, and orientation 2 only to
            // the reverse. Under orientation 1, velocityX 800 with velocityY -200 gives direction
            // 1, while a negative or zero velocity gives 2.
            if (orientation == 1) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    int direction = velocityX > 0.0F ? 1 : backward;
                    ((FocusController) manager.owner.getFocusOwner()).moveFocus(direction, false);
                    Unit unit = Unit.INSTANCE;
                    return true;
                }
            } else if (orientation == 2 && Math.abs(velocityY) > Math.abs(velocityX)) {
                int direction = velocityY > 0.0F ? 1 : backward;
                ((FocusController) manager.owner.getFocusOwner()).moveFocus(direction, false);
                Unit unit = Unit.INSTANCE;
            }
        }
        // True is returned whether or not focus moved.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {}

    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {}

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}
