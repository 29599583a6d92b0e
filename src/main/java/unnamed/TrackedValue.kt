package unnamed

/** A value that may still change after it was read, e.g. a font still loading. */
interface TrackedValue {
	val value: Any?
}
