package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** A navigator's back stack (top last) and the entries in a running transition. */
class NavigatorState {
    @JvmField val backStack = MutableStateFlow<List<Any?>>(emptyList())
    @JvmField val transitionsInProgress = MutableStateFlow<Set<Any?>>(emptySet())
}

fun interface EntryHost {
    fun detach(entry: Any?)
}

/** The screen navigator a back gesture pops: entries are marked for the transition, then popped. */
class Dispatcher3 {
    val navigatorState = NavigatorState()

    fun prepareForTransition(entry: Any?) = navigatorState.transitionsInProgress.update { it + entry }

    /** Pops [entry] and everything above it; an entry not on the stack pops nothing. */
    @Suppress("UNUSED_PARAMETER")
    fun pop(entry: Any?, saveState: Boolean) = navigatorState.backStack.update { stack ->
        val index = stack.indexOf(entry)
        if (index < 0) stack else stack.subList(0, index)
    }

    /** A finished transition detaches its entry. */
    fun host(): EntryHost = EntryHost { entry -> navigatorState.transitionsInProgress.update { it - entry } }
}
