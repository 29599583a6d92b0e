package unnamed

/**
 * Marks an import row failed with the error's message, or a fallback when it has none. A file the system can't open
 * (a missing file: its message is the raw path) gets the importer's own wording for a file that can't be opened.
 */
class ImportFailureEdit(val error: Throwable, val kind: Int) : (ImportItem) -> ImportItem {
    override fun invoke(item: ImportItem): ImportItem = item.copy(
        state = ImportState.FAILED,
        message = (if (error is java.io.FileNotFoundException) "That file couldn't be opened." else error.message)
            ?: if (kind == 1) "This file couldn't be added." else "This folder couldn't be added.",
    )
}
