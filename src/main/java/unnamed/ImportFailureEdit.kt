package unnamed

/** Marks an import row failed with the error's message, or a fallback when it has none. */
class ImportFailureEdit(val error: Throwable, val kind: Int) : (ImportItem) -> ImportItem {
    override fun invoke(item: ImportItem): ImportItem = item.copy(
        state = ImportState.FAILED,
        message = error.message ?: if (kind == 1) "This file couldn't be added." else "This folder couldn't be added.",
    )
}
