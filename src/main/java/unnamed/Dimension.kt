package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

/** A snapshot float state (mutableFloatStateOf) as the slider state holds its offsets, read and written as a plain float. */
class Dimension(initial: Float) {
    private val state = mutableFloatStateOf(initial)

    fun getValue(): Float = state.floatValue

    fun getFloatValue(): Float = state.floatValue

    fun setValue(value: Float) {
        state.floatValue = value
    }

    fun setFloatValue(value: Float) {
        state.floatValue = value
    }

    fun floatValue(): Float = state.floatValue

    fun getFloat(): Float = state.floatValue

    fun setFloat(value: Float) {
        state.floatValue = value
    }

    /** The snapshot state itself, for handlers that write it as a MutableFloatState. */
    fun floatState(): MutableFloatState = state
}
