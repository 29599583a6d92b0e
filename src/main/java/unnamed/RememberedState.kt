package unnamed

import androidx.compose.runtime.State

/** Compose's derived state: a state whose value [calculation] computes from the states it reads. */
object RememberedState {
    @JvmStatic
    fun <T> derivedStateOf(calculation: () -> T): State<T> = androidx.compose.runtime.derivedStateOf(calculation)

    @JvmStatic
    fun <T> derivedOf(calculation: () -> T): State<T> = androidx.compose.runtime.derivedStateOf(calculation)

    operator fun <T> invoke(calculation: () -> T): State<T> = androidx.compose.runtime.derivedStateOf(calculation)
}
