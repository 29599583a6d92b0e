/*
 * Holds a value in two snapshot states that start equal. Only the main state changes on setValue,
 * so the shadow keeps the initial value.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class MutableStateHolder extends AnimatedState {

   public final MutableState valueState;
   public final MutableState shadowState;

    public MutableStateHolder(Object initialValue) {
        super((byte)5);
        // Structural equality means that setting a value equal to the current one does not
        // invalidate readers.
        this.valueState = SnapshotStateKt.mutableStateOf(initialValue, SnapshotStateKt.structuralEqualityPolicy());
        this.shadowState = SnapshotStateKt.mutableStateOf(initialValue, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final Object getValue() {
        return this.valueState.getValue();
    }

    @Override
    public final Object getShadowValue() {
        return this.shadowState.getValue();
    }

    @Override
    public final void setValue(Object value) {
        this.valueState.setValue(value);
    }
}
