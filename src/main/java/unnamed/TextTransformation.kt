package unnamed

/** A pointer change as text gesture handlers read it. */
typealias TextTransformation = androidx.compose.ui.input.pointer.PointerInputChange
