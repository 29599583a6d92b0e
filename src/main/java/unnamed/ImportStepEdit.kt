package unnamed

/** Moves an import row on to reading its metadata once the file is saved. */
class ImportStepEdit(val kind: Int) : (ImportItem) -> ImportItem {
    override fun invoke(item: ImportItem): ImportItem = item.copy(state = ImportState.READING)
}
