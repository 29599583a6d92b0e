package unnamed

/** A drag began (Compose's DragInteraction.Start). */
class ChapterAddedEvent : Event

/** The drag [payload] ended (DragInteraction.Stop). */
class ChapterRemovedEvent(@JvmField val payload: ChapterAddedEvent) : Event {
    val origin: ChapterAddedEvent get() = payload
}

/** The drag [payload] was cancelled (DragInteraction.Cancel). */
class ChapterUpdatedEvent(@JvmField val payload: ChapterAddedEvent) : Event {
    val origin: ChapterAddedEvent get() = payload
}

// The state layer names the hover events this way.
typealias ArticleAddedEvent = BufferStartEvent
typealias ArticleRemovedEvent = BufferEndEvent

val BufferEndEvent.origin: BufferStartEvent get() = payload
