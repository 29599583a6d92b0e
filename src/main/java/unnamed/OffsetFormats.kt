package unnamed

object OffsetFormats {
    /** An offset with no part read yet. */
    val emptyContainer: FieldContainer get() = OffsetFields()
}
