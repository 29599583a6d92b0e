package unnamed

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State

/** The navigation host's transition between back-stack entries (Compose's Transition). */
typealias TransitionTracker = Transition<*>

/** The transition's own state holder, whose current() is the entry shown now. */
val Transition<*>.source: Transition<*> get() = this

fun Transition<*>.current(): Any? = currentState

/** The entry the transition moves to, read as a state. */
val Transition<*>.target: State<Any?>
    get() = object : State<Any?> {
        override val value: Any? get() = this@target.targetState
    }

/** The navigator whose back stack the host shows. */
interface EntryController {
    val stack: EntryStack
}

/** A back stack's entries, the top one last. */
interface EntryStack {
    val entries: List<Any?>
}

/** The navigator state that is told when an entry's transition has ended. */
interface MutationScope {
    fun entryState(): EntryTransitions
}

fun interface EntryTransitions {
    fun markComplete(entry: StackEntry)
}
