package unnamed

import androidx.compose.runtime.MutableState

/** The navigate callback the app root provides: it writes the target into the root's saved route state. */
class MutableStateLambda(private val state: MutableState<Any?>, private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        state.value = target
    }
}
