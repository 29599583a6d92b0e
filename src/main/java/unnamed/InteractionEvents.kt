package unnamed

/** Start of a hover over the component (Compose's HoverInteraction.Enter). */
class BufferStartEvent : Event

/** End of the hover [payload] (HoverInteraction.Exit). */
class BufferEndEvent(@JvmField val payload: BufferStartEvent) : Event

/** The component gained focus (FocusInteraction.Focus). */
class ErrorOccurredEvent : Event

/** The focus [payload] ended (FocusInteraction.Unfocus). */
class ErrorClearedEvent(@JvmField val payload: ErrorOccurredEvent) : Event {
    val origin: ErrorOccurredEvent get() = payload
}
