package unnamed

/** A focusable node: it reports focus interactions to its interaction source and focus changes to its callback. */
class RequestTarget(
    @JvmField var eventBus: EventBus?,
    @JvmField val focusability: Int,
    @JvmField val onFocusChange: ((Boolean) -> Unit)?,
) : ModifierNode() {
    fun update(eventBus: EventBus?) {
        this.eventBus = eventBus
    }
}
