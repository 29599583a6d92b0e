package unnamed

/** A drag began (Compose's DragInteraction.Start). */
class DragStartEvent : Event

/** The drag [payload] ended (DragInteraction.Stop). */
class DragStopEvent(@JvmField val payload: DragStartEvent) : Event {
    val origin: DragStartEvent get() = payload
}

/** The drag [payload] was cancelled (DragInteraction.Cancel). */
class DragCancelEvent(@JvmField val payload: DragStartEvent) : Event {
    val origin: DragStartEvent get() = payload
}

// The state layer names the hover events this way.
typealias ArticleAddedEvent = BufferStartEvent
typealias ArticleRemovedEvent = BufferEndEvent

val BufferEndEvent.origin: BufferStartEvent get() = payload
