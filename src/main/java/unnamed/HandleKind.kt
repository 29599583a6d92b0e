package unnamed

/** Which text-selection handle is being dragged (foundation's Handle). */
enum class HandleKind { Cursor, SelectionStart, SelectionEnd }
