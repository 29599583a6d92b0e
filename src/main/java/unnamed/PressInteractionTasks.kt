package unnamed

import androidx.compose.runtime.MutableState

/** Starts a press at [position]: emits it on [bus] and records it in [state] (clickable's press interaction). */
class SuspendOnlyTask(private val state: MutableState<Any?>, private val position: Long, private val bus: EventBus) {
    suspend fun invoke() {
        val press = SessionStartEvent(position)
        bus.emitEvent(press)
        state.value = press
    }
}

/** Ends the recorded press: a release when [released], else a cancel; the state is cleared. */
class NotifyTask(private val state: MutableState<Any?>, private val released: Boolean, private val bus: EventBus) {
    suspend fun invoke() {
        val press = state.value as? SessionStartEvent ?: return
        bus.emitEvent(if (released) SessionStopEvent(press) else SessionPauseEvent(press))
        state.value = null
    }
}

/** Waits until the current press ends (tryAwaitRelease): the press holds the lock until it is released or cancelled. */
suspend fun SettingsProvider.read(): Boolean {
    if (!closed) {
        lock.lock()
        lock.unlock()
    }
    return closed
}
