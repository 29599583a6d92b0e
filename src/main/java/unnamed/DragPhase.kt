package unnamed

/**
 * The phase of a drag reported by the page's script.
 */
enum class DragPhase {
    Start,
    Move,
    End,
}
