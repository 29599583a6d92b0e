/*
 * Each ValueSlot answers readValue differently. It may evaluate a provider once and keep the
 * result, read a MutableState on every call, return a fixed value, or call a function with the
 * scope each time. ProvidedRecord keeps the provided value next to its policy, its compute
 * function and its mutability flag.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy

// What a composition local provides (Compose's ProvidedValue) and the holders of its current value
// (Compose's ValueHolder kinds); StateDelegate picks and reuses them.

class ProvidedRecord(
    @JvmField val local: Any,
    @JvmField val value: Any?,
    @JvmField val explicitNull: Boolean,
    @JvmField val policy: SnapshotMutationPolicy<Any?>?,
    @JvmField val compute: ((Any?) -> Any?)?,
    @JvmField val isMutable: Boolean,
) {
    /**
     * When explicitNull is set, read returns null even if value holds something.
     */
    fun read(): Any? = if (explicitNull) null else value
}

interface ValueSlot {
    fun readValue(scope: Any?): Any?
}

class LazyValueSlot(provider: (() -> Any?)?) : ValueSlot {
    /**
     * The provider runs at most once, on the first read, and a null provider yields null.
     */
    private val current by lazy { provider?.invoke() }
    override fun readValue(scope: Any?): Any? = current
}

class MutableValueSlot(@JvmField val state: MutableState<Any?>) : ValueSlot {
    override fun readValue(scope: Any?): Any? = state.value
}

class PlainValueSlot(@JvmField val value: Any?) : ValueSlot {
    override fun readValue(scope: Any?): Any? = value
}

class ComputedValueSlot(@JvmField val compute: (Any?) -> Any?) : ValueSlot {
    /**
     * Nothing is cached, so compute runs again with the caller's scope on every read.
     */
    override fun readValue(scope: Any?): Any? = compute(scope)
}

fun MutableState<Any?>.setValue(value: Any?) {
    this.value = value
}
