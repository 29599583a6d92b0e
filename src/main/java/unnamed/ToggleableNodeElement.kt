/*
 * Builds and refreshes a TimedFlowCollector node from drag settings. create makes a fresh node
 * from the shared spec, the enabled flag, the indication and the orientation. It then assigns the
 * state, the reverse flag and both callbacks, and stores selected as the node's paused flag.
 * update copies the same values onto an existing node. It calls updateDragConfig with a flag that
 * is true only when the state or the paused value changed. equals and hashCode cover all eight
 * properties, so two elements with equal settings are treated as interchangeable.
 */
package unnamed

import androidx.compose.foundation.gestures.DraggableState as ToggleState

class ToggleableNodeElement(
    val state: ToggleState,
    val orientation: Orientation,
    val enabled: Boolean,
    val indication: EventBus?,
    val reverse: Boolean,
    val onDragStart: Function3<*, *, *, *>,
    val onDragEnd: Function3<*, *, *, *>,
    val selected: Boolean
) : NodeElement4<ModifierNode>() {
    override fun create(): ModifierNode {
        val node: TimedFlowCollector = TimedFlowCollector(
            defaultAnimationSpec,
            this.enabled,
            this.indication,
            this.orientation
        )
        node.state = this.state
        node.reverse = this.reverse
        node.onStartFilter = this.onDragStart
        node.onEndFilter = this.onDragEnd
        node.paused = this.selected
        return node
    }

    /**
     * The node must be one this element's create produced; any other type fails the cast.
     */
    override fun update(node: ModifierNode) {
        val node: TimedFlowCollector =
            node as TimedFlowCollector
        // Only a changed state or paused flag asks the node to reset its handling
        var shouldAutoInvalidate = false
        if (node.state != this.state) {
            node.state = this.state
            shouldAutoInvalidate = true
        }
        if (node.paused != this.selected) {
            node.paused = this.selected
            shouldAutoInvalidate = true
        }
        // The callbacks and the reverse flag are reassigned on every update without setting the
        // reset flag.
        node.onStartFilter = this.onDragStart
        node.onEndFilter = this.onDragEnd
        node.reverse = this.reverse
        node.updateDragConfig(
            defaultAnimationSpec,
            this.enabled,
            this.indication,
            this.orientation,
            shouldAutoInvalidate
        )
    }

    /**
     * Folds all eight properties with multiplier 31, in the same order equals checks them; a null
     * indication adds 0.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + orientation.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + (indication?.hashCode() ?: 0)
        result = 31 * result + reverse.hashCode()
        result = 31 * result + onDragStart.hashCode()
        result = 31 * result + onDragEnd.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToggleableNodeElement) return false
        if (state != other.state) return false
        if (orientation != other.orientation) return false
        if (enabled != other.enabled) return false
        if (indication != other.indication) return false
        if (reverse != other.reverse) return false
        if (onDragStart != other.onDragStart) return false
        if (onDragEnd != other.onDragEnd) return false
        if (selected != other.selected) return false
        return true
    }

    companion object {
        /**
         * A single spec instance is shared by every element and passed to both create and
         * updateDragConfig.
         */
        val defaultAnimationSpec: ByteSpec = ByteSpec(28)
    }
}
