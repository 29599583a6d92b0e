package unnamed

// A text selection handle as the semantics tree describes it (for tests and accessibility):
// which handle, where (packed offset), its anchor and whether it is visible.
data class LayoutChange(val kind: ChangeKind, val position: Long, val anchor: HandleAnchor, val visible: Boolean)

enum class ChangeKind { Cursor, SelectionStart, SelectionEnd }

enum class HandleAnchor { Left, Middle, Right }

// The owner of the cursor handle; position() is the handle's packed offset.
fun interface ListHolder {
    fun position(): Long
}
