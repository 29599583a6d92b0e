package unnamed

/** Compose's state holder under its shrunk name, for the Kotlin callers that still say dg3. */
typealias dg3<T> = androidx.compose.runtime.MutableState<T>
