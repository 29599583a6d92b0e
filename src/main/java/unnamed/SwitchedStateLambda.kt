package unnamed

import androidx.compose.runtime.MutableState

/** One-argument state writers; kind 2 is the chapter list's filter field (stores the typed text). */
class SwitchedStateLambda(@JvmField val state: MutableState<Any?>, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind.toInt()) {
            2 -> state.value = value
            else -> throw IllegalStateException("kind $kind")
        }
        return Unit
    }
}
