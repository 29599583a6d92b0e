package unnamed

import androidx.compose.runtime.mutableStateOf

/** The app root's saved navigate-target state: it starts with no target (null). */
class RouteStateInitH1(private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = mutableStateOf<Any?>(null)
}
