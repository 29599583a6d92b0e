package unnamed

import androidx.compose.runtime.mutableStateOf
import unnamed.ProvidedRecord as StateRecord
import unnamed.ValueSlot as StateSlot
import unnamed.MutableValueSlot as MutableSlot
import unnamed.PlainValueSlot as PlainSlot
import unnamed.ComputedValueSlot as ComputedSlot

abstract class StateDelegate(
    initialValueProvider: (() -> Any?)?
) {
    @JvmField
    val state: LazyValueSlot = LazyValueSlot(initialValueProvider)

    /**
     * A null value marks the record as explicitNull, so a plain slot can still be reused for a
     * null value.
     */
    open fun createRecord(value: Any?): StateRecord
            = StateRecord(this, value, value == null, null, null, true)

    open fun getState(): StateSlot = state

    fun createComputed(computeFunc: ((Any?) -> Any?)?): StateRecord
            = StateRecord(this, null, false, null, computeFunc, false)

    /**
     * Returns the slot if it still fits the record, and otherwise a new slot of the kind the
     * record calls for.
     */
    fun resolve(record: StateRecord, slot: StateSlot): StateSlot {
        // Attempt to reuse existing slot if conditions match
        val reusedSlot: StateSlot? = when {
            slot is MutableSlot -> {
                // A mutable slot is reused for a mutable record and takes its current value
                if (record.isMutable) {
                    // When reused, the mutable slot is overwritten with the record's current
                    // value.
                    slot.state.setValue(record.read())
                    slot
                } else {
                    null
                }
            }
            slot is PlainSlot -> {
                // A plain slot is reused while the record is not mutable and its value is unchanged
                val shouldReuse = (record.explicitNull || record.value != null) &&
                        !record.isMutable &&
                        (record.read() == slot.value)
                if (shouldReuse) slot else null
            }
            slot is ComputedSlot -> {
                // For computed, we can reuse if the same compute function
                val shouldReuse = (record.compute === slot.compute)
                if (shouldReuse) slot else null
            }
            else -> null
        }

        // If we found no reusable slot, create a new one based on the record
        if (reusedSlot == null) {
            // Mutable
            if (record.isMutable) {
                val initialValue = record.value
                // Falls back to Alignments.defaultPolicy when the record carries no policy.
                val adaptedPolicy = record.policy ?: Alignments.defaultPolicy
                val instance = mutableStateOf(initialValue, adaptedPolicy)
                return MutableSlot(instance)
            }

            // Computed
            val computeFunc = record.compute
            if (computeFunc != null) {
                return ComputedSlot(computeFunc)
            }

            // Plain
            val plainValue = record.read()
            return PlainSlot(plainValue)
        }

        return reusedSlot
    }
}
