package unnamed

/**
 * Base for inputs that a RenderPool dispatches; attached and dispatcher track its membership.
 */
abstract class DispatchedInput {
    var attached: Boolean = false
    var dispatcher: RenderPool? = null

    public open fun onStateChanged(active: Boolean) {

    }

    /**
     * Removes this input from its dispatcher. If it was the active input, the pending input
     * (or the fallback action) takes over and the dispatcher state returns to idle.
     */
    fun removeFromDispatcher() {
        val res = dispatcher ?: error("This input is not added to any dispatcher.")
        if (!attached) res.detach(this, null)

        val state = res.state as InputDispatcherState
        val runner = res.runner as InputRunner
        // Handover runs only when this input is active and activeIndex is -1; otherwise only the
        // attached flag is cleared.
        if (this == state.activeInput && -1 == state.activeIndex) {
            // A pending input wins over the one at index -1; with neither, the runner's fallback
            // action runs instead.
            val next = state.pendingInput ?: state.inputAt(-1)
            state.pendingInput = null
            state.activeIndex = 0
            state.activeInput = null
            if (next == null) {
                (runner.fallback as FallbackAction).action.run()
            } else {
                next.dispatch()
            }
            // Status returns to IDLE only after the next input or fallback has run.
            state.status.value = InputStatus.IDLE
        }
        attached = false
    }
}
