package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.util.WeakHashMap

// The text field state's focus flag: set by its focus-change handler (StateUpdateAction), read by the cursor.

private val focusStates = WeakHashMap<PaintSource, MutableState<Boolean>>()

val PaintSource.active: MutableState<Boolean>
    get() = synchronized(focusStates) { focusStates.getOrPut(this) { mutableStateOf(false) } }

fun PaintSource.isActive(): Boolean = active.value

fun PaintSource.hasFocus(): Boolean = isActive()
