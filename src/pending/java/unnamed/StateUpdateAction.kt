/*
 * Handles activation events for a control. An event that matches the current state is ignored.
 * Otherwise the action records the new state, then applies the selection if the control is active
 * and selectable, or clears it. On activation it launches a ScreenLaunchCoroutine in the given
 * scope for the state's current date, if there is one. On deactivation it clears the controller's
 * selection.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StateUpdateAction(
    private val state: PaintSource,
    private val selectable: Boolean,
    private val wrapper: SelectionWrapper,
    private val layoutCache: LayoutCache,
    private val layoutParams: LayoutParams,
    private val textLayout: TextLayout,
    private val controller: ReaderController,
    private val scope: CoroutineScope,
    private val paintUtil: PaintUtil,
) : (ActivationEvent) -> Unit {
    override fun invoke(it: ActivationEvent) {
        // Set state based on isActive
        if (state.isActive() == it.isActive()) return
        state.active.value = it.isActive()

        // Handle selection of the view based on isActive state
        if (state.isActive() && selectable) {
            ClickableModifier.applySelection(
                wrapper,
                state,
                layoutCache,
                layoutParams,
                textLayout,
            )
        } else {
            ClickableModifier.clearSelection(state)
        }

        // Start loading when the control becomes active
        if (it.isActive()) {
            // With no current date, no load is launched.
            state.currentDate()?.let {
                // Launched without being awaited; the load runs in the supplied scope after invoke
                // returns.
                scope.launch(
                    block =
                        ScreenLaunchCoroutine(
                            paintUtil = paintUtil,
                            imagePaint = layoutCache,
                            state = state,
                            date = it,
                            cache = textLayout,
                        ),
                )
            }
        }

        // Clear the controller's selection when the control becomes inactive
        if (!it.isActive()) {
            controller.setSelection(null)
        }
    }
}
