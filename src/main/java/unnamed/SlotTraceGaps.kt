package unnamed

// Slot-table readers that TreeUtils walks to build a composition trace. Each group takes five ints:
// key, info flags, parent anchor, size, data anchor (Compose's layout).

/** One trace entry per group: its key, object key, source information and the data handed up from below. */
class GroupTraceEntry(val key: Int, val objectKey: Any?, val sourceInformation: Any?, val data: Any?)

class GroupTraceBuilder(val owner: Any) {
    @JvmField val a = ArrayList<Any?>()

    fun c(key: Int, objectKey: Any?, sourceInformation: Any?, data: Any?) {
        a.add(GroupTraceEntry(key, objectKey, sourceInformation, data))
    }
}

fun ta4(owner: Any): GroupTraceBuilder = GroupTraceBuilder(owner)

/** Source information recorded for a group; [b] is its data offset. */
class GroupSourceInformation(@JvmField val b: Int)

class SourceInfoMap : HashMap<Int, GroupSourceInformation>() {
    fun b(group: Int): GroupSourceInformation? = get(group)
}

object ReferenceGroup {
    /** The object key of a composition-context reference group (key 206). */
    @JvmField val objectKey: Any = Any()
}

/** Holder of a composition context, kept in the first slot of a reference group. */
class CompositionContextHolder(@JvmField val a: Any?)

/** A composition context; [a] is the composition it belongs to. */
class CompositionContextImpl(@JvmField val a: Any?)

private fun groupObjectKey(groups: IntArray, slots: Array<Any?>, group: Int): Any? {
    val info = groups[group * 5 + 1]
    return if (info and 0x20000000 != 0) slots.getOrNull(groups[group * 5 + 4] + (if (info and 0x40000000 != 0) 1 else 0)) else null
}

/** Reader over a slot table: [b] groups, [i] current slot, [v] parent (-1 = look it up), [w] closed. */
class SlotTableReader(@JvmField val b: IntArray, @JvmField val slots: Array<Any?>, @JvmField val sourceInformation: Array<Any?> = arrayOfNulls(b.size / 5)) {
    @JvmField var w = false
    @JvmField var v = -1
    @JvmField var i = 0
    @JvmField var s: SourceInfoMap? = null

    fun o(): Int = b.size / 5
    fun q(group: Int): Int = group
    fun D(group: Int, groups: IntArray): Int = groups[group * 5 + 2]
    fun M(address: Int, groups: IntArray): Int = groups[address * 5 + 4]
    fun r(group: Int): Int = b[group * 5]
    fun s(group: Int): Any? = groupObjectKey(b, slots, group)
    fun N(group: Int): Any? = sourceInformation.getOrNull(group)
    fun b(group: Int): Any? = group
}

/** The table a writer edits; [Y] gives a group's source information. */
class SlotTableInfo(@JvmField val sourceInformation: Array<Any?>) {
    fun Y(group: Int): Any? = sourceInformation.getOrNull(group)
}

/** Writer over a slot table: [b] groups, [a] the table. */
class SlotTableWriter(@JvmField val b: IntArray, @JvmField val slots: Array<Any?>, @JvmField val a: SlotTableInfo = SlotTableInfo(arrayOfNulls(b.size / 5))) {
    fun i(group: Int): Int = b[group * 5]
    fun j(group: Int): Boolean = b[group * 5 + 1] and 0x20000000 != 0
    fun k(group: Int): Boolean = j(group)
    fun d(group: Int): Boolean = b[group * 5 + 1] and 0x0C000000 != 0
    fun p(group: Int, groups: IntArray): Any? = groupObjectKey(groups, slots, group)
    fun q(group: Int): Int = b[group * 5 + 2]
    fun a(group: Int): Any = group
    fun h(group: Int, index: Int): Any? {
        val info = b[group * 5 + 1]
        val start = b[group * 5 + 4] + Integer.bitCount(info ushr 28 and 0x7)
        return slots.getOrNull(start + index)
    }
}
