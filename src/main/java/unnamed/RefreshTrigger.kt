package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

/** Writing [signal] invalidates whoever read it. */
class RefreshTrigger {
    @JvmField val signal: MutableState<Unit> = mutableStateOf(Unit, neverEqualPolicy())
}
