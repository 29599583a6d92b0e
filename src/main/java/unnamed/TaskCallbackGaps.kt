package unnamed

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/** The focus manager a text field's D-pad handler moves focus with (TaskCallback kind 7): Compose's FocusManager. */
interface KeyNavigator : FocusManager

/** A KeyNavigator over Compose's focus manager that takes the direction as FocusDirection's number (3 left, 4 right, 5 up, 6 down). */
class FocusNavigator(private val manager: FocusManager) : KeyNavigator, FocusManager by manager {
    /** The second argument is the handler's; Compose's moveFocus takes none. */
    @Suppress("UNUSED_PARAMETER")
    fun moveFocus(direction: Int, force: Boolean): Boolean = manager.moveFocus(FocusDirection(direction))
}
