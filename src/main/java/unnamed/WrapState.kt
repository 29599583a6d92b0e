package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A snapshot state holding [value] (structural equality). */
fun <T> wrapState(value: T): MutableState<T> = mutableStateOf(value)
