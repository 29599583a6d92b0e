/*
 * Derives a value from a Compose State according to kind: 0 keeps list items whose info.kind is
 * "composable", 1 and 2 return the state's ColorValue, and any other kind tests whether the number
 * is positive.
 */
package unnamed

import androidx.compose.runtime.State

class LazyValueSupplier(val stateOwner: State<*>, val kind: Byte) : () -> Any? {
        override fun invoke(): Any? = when (kind.toInt()) {
            0 -> (stateOwner.value as List<*>).filter { (it as ListItem).info.kind == "composable" }
            1 -> {
                val colorValue = stateOwner.value as ColorValue
                colorValue.raw
                colorValue
            }
            2 -> {
                ColorDefaults.raw
                val colorValue = stateOwner.value as ColorValue
                colorValue.raw
                colorValue
            }
            // For example 0 yields false and 0.25 yields true.
            3 -> (stateOwner.value as Number).toFloat() > 0f
            else -> (stateOwner.value as Number).toFloat() > 0f
        }
    }
