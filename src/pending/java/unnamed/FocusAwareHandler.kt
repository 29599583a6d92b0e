/*
 * Moves a pin to the handle read during each focus update, but only while the node is focused. The
 * focus target is registered through delegate at construction.
 */
package unnamed

import kotlin.jvm.internal.Ref

class FocusAwareHandler : BaseViewModel(), ObserverNode, NodeTrait {
    var focusHandle: PinHandle? = null

    val focusTarget = FocusTarget(
        0,
        MethodReference(
            2,
            this,
            FocusAwareHandler::class.java,
            "onFocusStateChange",
            "onFocusStateChange(Landroidx/compose/ui/focus/FocusState;Landroidx/compose/ui/focus/FocusState;)V",
            0,
            1,
        ),
        9,
    ).also { delegate(it) }

    override fun onFocusUpdated() {
        // ObjectRef carries the handle out of the observed block.
        val ref = Ref.ObjectRef<PinHandle>()
        // The observed read stores the current handle into ref
        PainterDrawer.observe(this, DeferredAction(ref, this, 7))
        val pinHandle = ref.element
        val state = this.focusTarget.focusState()
        // Unfocused updates change nothing, so the last pinned handle stays pinned.
        if (state.isFocused()) {
            this.focusHandle?.unpin()
            pinHandle?.pin()
            this.focusHandle = pinHandle
        }
    }
}
