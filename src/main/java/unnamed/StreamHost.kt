package unnamed

/** The node of a clickable component; eventBus is the interaction source its presses go to. */
open class StreamHost : ModifierNode() {
    @JvmField var eventBus: EventBus? = null
    /** The hover start not yet ended (Compose's HoverableNode.hoverInteraction). */
    @JvmField var bufferStart: BufferStartEvent? = null
}
