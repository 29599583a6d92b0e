/*
 * Lazily yields the values of full slots, in slot index order, from a table whose control words
 * each hold eight one-byte slot states. Four wrappers share that walk and differ only in which
 * arrays they read at each full index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.sequences.SequenceScope

/**
 * The final control word is never read as a group, and the last scanned group contributes only its
 * first seven slots.
 */
private suspend fun <T> SequenceScope<T>.yieldSlots(
    control: LongArray,
    valueAt: (Int) -> T,
) {
    val lastIndex = control.size - 2
    // Fewer than two control words yields nothing.
    if (lastIndex < 0) return
    var base = 0
    while (true) {
        val group = control[base]
        // Skip groups in which every slot is empty or deleted
        if ((group.inv() shl 7) and group and -9187201950435737472L != -9187201950435737472L) {
            // Example: with three control words, group 0 yields indices 0 to 7 and group 1 yields
            // indices 8 to 14.
            val end = if (base - lastIndex == 0) 7 else 8
            for (i in 0 until end) {
                // A clear high bit in the slot's byte marks a full slot
                if ((group shr (i shl 3) and 0xFF) < 128) {
                    yield(valueAt((base shl 3) + i))
                }
            }
            if (end != 8) return
        }
        if (base == lastIndex) return
        base += 1
    }
}

internal suspend fun SequenceScope<ImmutableMapEntry>.yieldMapEntries(holder: MapHolder) {
    val states = holder.map
    yieldSlots(
        control = states.control,
        valueAt = { ImmutableMapEntry(states.keys[it], states.values[it], 1) },
    )
}

internal suspend fun SequenceScope<Any?>.yieldMapKeys(holder: MapHolder) {
    val states = holder.map
    yieldSlots(control = states.control, valueAt = { states.keys[it] })
}

internal suspend fun SequenceScope<Any?>.yieldSetValues(holder: SetHolder) {
    val states = holder.storage
    yieldSlots(control = states.control, valueAt = { states.values[it] })
}

internal suspend fun SequenceScope<Any?>.yieldScopeMapValues(holder: ScopeMapHolder) {
    val states = holder.map
    yieldSlots(control = states.control, valueAt = { states.values[it] })
}
