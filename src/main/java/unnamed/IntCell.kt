package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableFloatStateOf

/** A remembered Int of the manga reader screen (chapter, page, counts); snapshot state, so reads recompose. */
class IntCell(internal val state: MutableIntState) {
    constructor(initial: Int) : this(Flags2IntState(Flags2(initial)))

    fun get(): Int = state.intValue

    fun set(value: Int) {
        state.intValue = value
    }
}

object IntCells {
    fun create(initial: Int): IntCell = IntCell(initial)
}

/** A remembered Float of the manga reader screen (zoom scale, page-turn depth). */
class FloatCell(initial: Float) {
    private val state = mutableFloatStateOf(initial)

    fun get(): Float = state.floatValue

    fun set(value: Float) {
        state.floatValue = value
    }
}
