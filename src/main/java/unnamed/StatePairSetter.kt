package unnamed

import androidx.compose.runtime.MutableState

/**
 * The manga reader's region callbacks: the picked or tapped region goes into [target] and the
 * picker (kind 0, set to false) or the open sheet (kind 1, set to null) closes.
 */
class StatePairSetter(private val source: MutableState<Any?>, private val target: MutableState<Any?>, private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        source.value = if (kind.toInt() == 0) false else null
        target.value = value
    }
}
