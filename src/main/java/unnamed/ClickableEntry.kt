package unnamed

import androidx.compose.runtime.State

/** A click action that does nothing while [suppressedState] holds true. */
class ClickableEntry(@JvmField val suppressedState: State<Any?>, @JvmField var action: (() -> Unit)?)
