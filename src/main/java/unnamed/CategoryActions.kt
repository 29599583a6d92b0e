package unnamed

import androidx.compose.runtime.MutableState

/** Ids of the series filed under [name] (case-insensitive). */
private fun MangaDownloadManager.members(name: String): List<String> =
    mangaStore.state.value.series.filterValues { s -> s.categories.any { it.equals(name, true) } }.keys.toList()

/**
 * The category editor's Create (with the manager: files the selected series under the typed name, or
 * shows why the name is refused) and Rename (with the name: starts editing that row).
 */
class CategoryAction private constructor(
    private val manager: MangaDownloadManager?, private val selectedIds: List<*>?, private val name: String?,
    private val first: MutableState<Any?>, private val second: MutableState<Any?>, private val third: MutableState<Any?>?,
) : () -> Unit {
    constructor(manager: MangaDownloadManager, selectedIds: List<*>, nameState: MutableState<Any?>, errorState: MutableState<Any?>) :
        this(manager, selectedIds, null, nameState, errorState, null)

    constructor(name: String, editingState: MutableState<Any?>, renameState: MutableState<Any?>, errorState: MutableState<Any?>) :
        this(null, null, name, editingState, renameState, errorState)

    override fun invoke() {
        if (manager == null) {
            first.value = name
            second.value = name
            third!!.value = null
            return
        }
        val typed = (first.value as String? ?: "").trim()
        val error = manager.validateCategoryName(typed, null)
        if (error != null) {
            second.value = error
            return
        }
        manager.updateCategory(typed, selectedIds!!.map { it as String }, true)
        first.value = ""
        second.value = null
    }
}

/** A row's check box: when every selected series has the category it is taken off them all, else put on them all. */
class ToggleAction(private val manager: MangaDownloadManager, private val selectedIds: List<*>, private val name: String,
                   private val selectedCount: Int) : () -> Unit {
    override fun invoke() {
        val ids = selectedIds.map { it as String }
        val members = manager.members(name)
        manager.updateCategory(name, if (selectedCount == ids.size) members - ids.toSet() else (members + ids).distinct(), true)
    }
}

/** Save of a rename: checks the new name, moves the category's series to it and ends editing. */
class RenameAction(private val manager: MangaDownloadManager, private val name: String, private val newNameState: MutableState<Any?>,
                   private val errorState: MutableState<Any?>, private val editingState: MutableState<Any?>, val kind: Byte) : () -> Unit {
    override fun invoke() {
        val newName = (newNameState.value as String? ?: "").trim()
        val error = manager.validateCategoryName(newName, name)
        if (error != null) {
            errorState.value = error
            return
        }
        val members = manager.members(name)
        manager.mangaStore.update { (it as MangaState).assignCategory(name, emptyList(), false).assignCategory(newName, members, true) }
        manager.recordAction(CategoryOp("rename", name, newName, members))
        errorState.value = null
        editingState.value = null
    }
}

/** Deletes a category, keeping it and its series in [deletedState] for Undo. */
class DeleteAction(private val manager: MangaDownloadManager, private val name: String, private val deletedState: MutableState<Any?>,
                   val kind: Byte) : () -> Unit {
    override fun invoke() {
        val members = manager.members(name)
        manager.updateCategory(name, emptyList(), false)
        deletedState.value = DeletedCategory(name, members)
    }
}

/** Undo of the last delete: the category comes back with its series. */
class UndoAction(private val manager: MangaDownloadManager, private val deleted: DeletedCategory, private val deletedState: MutableState<Any?>,
                 val kind: Byte) : () -> Unit {
    override fun invoke() {
        manager.updateCategory(deleted.name, deleted.seriesIds, true)
        deletedState.value = null
    }
}
