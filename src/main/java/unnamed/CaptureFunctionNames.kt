package unnamed

/** A popup's alignment state as CaptureFunction's kind 4 reads it: whether it must be collected again, and its collected values. */
val PropertyResolver.dirty: Boolean get() = isDirty

val PropertyResolver.counts: Map<PropertyKey, Int> get() = cachedValues
