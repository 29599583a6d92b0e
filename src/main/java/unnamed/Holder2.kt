package unnamed

/** Marker for the view models that ComponentProvider creates. */
interface Holder2 {
    /** Called when the owner is cleared; most holders keep nothing to release. */
    fun close() {}
}
