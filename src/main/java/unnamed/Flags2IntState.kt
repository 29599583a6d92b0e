package unnamed

import androidx.compose.runtime.MutableIntState

/** The reader's Int state kept in a Flags2 record, seen as an IntCell so goToPage can drive it. */
class Flags2IntState(internal val flags: Flags2) : MutableIntState {
    override var intValue: Int
        get() = flags.intValue
        set(value) {
            flags.intValue = value
        }

    override fun component1(): Int = intValue

    override fun component2(): (Int) -> Unit = { intValue = it }
}

fun Flags2.asIntCell(): IntCell = IntCell(Flags2IntState(this))
