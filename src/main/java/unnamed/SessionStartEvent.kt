package unnamed

/** A press that began at pressPosition (packed offset, x high, y low) (Compose's PressInteraction.Press). */
class SessionStartEvent(@JvmField val pressPosition: Long) : Event

/** The press, ended by a release (Compose's PressInteraction.Release). */
class SessionStopEvent(@JvmField val payload: SessionStartEvent) : Event
