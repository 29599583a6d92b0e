package unnamed

import androidx.compose.runtime.MutableState

/** A snapshot state the compiled screens hold untyped (remembered mutableStateOf). */
typealias StateCell = MutableState<Any?>
