package unnamed;

import androidx.compose.runtime.MutableFloatState;

/** A float state that a flow writes each emitted number into. */
public final class FloatStateHolder {
    public final MutableFloatState state;

    public FloatStateHolder(MutableFloatState state) {
        this.state = state;
    }
}
