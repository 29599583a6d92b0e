package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** One entry of a catalog, known by its id. */
interface CatalogEntry {
    val id: String
}

/** A catalog entry's preview; items stay null until its loader has run. */
data class EntryPreview(val entry: CatalogEntry, val items: List<Any?>? = null)

/** A catalog screen's model: its entries, the selected entry, and previews of the first entries. */
abstract class CatalogViewModel : ViewModel() {
    val selectedId = MutableStateFlow<String?>(null)
    val previews = MutableStateFlow<List<EntryPreview>>(emptyList())
    var previewIds: Set<String> = emptySet()
    val entriesState = MutableStateFlow<List<CatalogEntry>>(emptyList())

    fun entries(): List<CatalogEntry> = entriesState.value

    /** Opens the entry with this id. */
    abstract fun select(id: String)

    /** Loads the items one entry's preview shows. */
    abstract suspend fun loadPreview(entry: CatalogEntry): List<Any?>
}

/** Kind 1 loads one entry's preview and stores it in the model's preview list; a failed load shows no items. */
class PreviewLoader(
    private val viewModel: CatalogViewModel,
    private val entry: CatalogEntry,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val items = runCatching { viewModel.loadPreview(entry) }.getOrDefault(emptyList())
        viewModel.previews.update { list -> list.map { if (it.entry.id == entry.id) it.copy(items = items) else it } }
    }
}
