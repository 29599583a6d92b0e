/*
 * Holds gesture state for a pressable, zoomable element: snapshot-backed pressed and dragged
 * flags, a velocity tracker, a start time mark, and plain offset, zoom, size and time fields.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.time.TimeSource;

public final class PressTracker {

    public final MutableState pressedState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    public final MutableState draggedState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    public final VelocityTracker velocityTracker = new VelocityTracker();

    public final long startMark = MonotonicMarks.markNow();

    public FloatAnimator animationJob;

    public long offset = ColorValue.zero;

    public float zoom = 1.0f;

    public float zoomStep = 1.0f;

    public long lastSize = TransformOrigin.initial;

    public long lastTime = 0L;

    public final boolean isDragged() {
        return (Boolean) draggedState.getValue();
    }

    public final boolean isPressed() {
        return (Boolean) pressedState.getValue();
    }

    /**
     * Moving from pressed to released sets dragged to true, and any new press clears it; a
     * released state that gets false again leaves dragged as it was, and pressed is written last.
     */
    public final void updatePressed(boolean pressed) {
        if (((Boolean) pressedState.getValue()) && !pressed) {
            draggedState.setValue(true);
        } else if (pressed) {
            draggedState.setValue(false);
        }
        pressedState.setValue(pressed);
    }
}
