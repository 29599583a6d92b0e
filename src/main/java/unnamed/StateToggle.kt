package unnamed

import androidx.compose.runtime.MutableState

/**
 * The manga reader screen's remembered callbacks on one state: 23 toggles the overlay, 25 marks
 * page turns janky, 14 closes the region picker; 15 to 20 close the open region or sheet.
 */
class StateToggle(private val state: MutableState<Any?>, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        state.value = when (kind.toInt()) {
            23 -> !(state.value as Boolean)
            25 -> true
            14 -> false
            else -> null
        }
    }
}

/** Bumps a counter cell: 2 retries the chapter load, 1 reloads the region read count after a save. */
class IntCellAction(private val cell: IntCell, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        cell.set(cell.get() + 1)
    }
}
