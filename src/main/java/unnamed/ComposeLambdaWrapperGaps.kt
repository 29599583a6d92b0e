/*
 * Most composables here take a Compose composer and a changed mask, do not read the mask, and
 * build their UI inside composer.emit, reaching nested content through
 * Composer.of(currentComposer) with changed 0. Their state lives in plain classes whose fields are
 * read as the UI is built; PlainTextInputState and SortOptionsState have writable fields. A second
 * group keeps slot bookkeeping: clearSlotValue nulls a slot by identity, and LifecycleTracker
 * collects values and released nodes. A third group serves lazy lists: ItemContentFactory finds a
 * key's content type through an ItemProvider, and SkippableItem wraps each item in a
 * SaveableStateProvider when a holder is present.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.Composer as RealComposer

// The small types and composables that ComposeLambdaWrapper's kinds cast to and call.

/** The library's current order name, as the sort-option rows compare it. */
class SortOrderName(val name: String) {
    /**
     * Exact, case-sensitive equality with no trimming, so "Title" and "title" do not match.
     */
    fun matches(other: String) = name == other
}

class SortOptionsState(@JvmField var libraryOrderBy: SortOrderName)

class ItemSortOptionBinding(@JvmField val bookListOrderByName: String)

/** The sort-option rows shown; [updates] signals each change of a row. */
class BooksBySortViewHolder {
    /**
     * Keyed by row position, so rows holds at most one binding per position.
     */
    val rows = HashMap<Int, ItemSortOptionBinding>()
    /**
     * CONFLATED keeps only the latest unread signal, so several signals sent before a reader wakes
     * collapse into one.
     */
    val updates = Channel<Unit>(Channel.CONFLATED)

    /**
     * Overwrites any binding already stored for the same position.
     */
    fun update(position: Int, binding: ItemSortOptionBinding) {
        rows[position] = binding
    }
}

/**
 * content is cast to a two-argument function and called inside Box with the bridge for the current
 * composer and changed 0, so the caller's changed flags are not passed on.
 */
@Suppress("UNCHECKED_CAST")
fun SelectOrderKey(modifier: Modifier, content: Function2<*, Int, Unit>, composer: RealComposer, changed: Int) =
    composer.emit { Box(modifier) { (content as (Any?, Int) -> Unit)(Composer.of(currentComposer), 0) } }

/** A two-line card body: the pair's first and second values; a click passes the pair on. */
class PairCardContent(val pair: Pair<*, *>, val onClick: Function1<*, *>, val kind: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * The changed argument is not read; composer must be a Compose composer, or the cast throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit {
            // The whole column is the click target, and onClick receives the pair itself rather
            // than either value.
            Column(Modifier.clickable { (onClick as (Any?) -> Any?)(pair) }) {
                // first goes through Kotlin's nullable toString, so a null first shows as "null".
                Text(pair.first.toString(), style = bodyStyle)
                // Unlike the first line, a null second value shows as an empty line.
                Text(pair.second?.toString().orEmpty(), style = labelStyle)
            }
        }
        return Unit
    }
}

class ImportStatus(val imported: Int, val failed: Int, val running: Boolean) {
    /**
     * While running, failed is not shown: with imported 3 and failed 1, this reads "Importing… 3
     * done" while running and "3 imported, 1 failed" afterwards.
     */
    val summary: String get() = if (running) "Importing… $imported done" else "$imported imported, $failed failed"
}

/**
 * menu is invoked in the Row's scope, so its content follows the summary on the same row.
 */
fun ImportStatusRow(status: ImportStatus, menu: ComposableLambda3, composer: RealComposer, changed: Int) =
    composer.emit {
        Row {
            Text(status.summary, style = bodyStyle)
            menu.invoke(this, Composer.of(currentComposer), 0)
        }
    }

class PlainTextInputState(@JvmField var text: String, @JvmField val label: String)

fun PlainTextInput(state: PlainTextInputState, onValueChange: (String) -> Unit, composer: RealComposer, changed: Int) =
    composer.emit {
        /**
         * The new text is written into state before onValueChange runs, so the callback can
         * already read the updated state.text.
         */
        OutlinedTextField(state.text, { state.text = it; onValueChange(it) }, label = { Text(state.label) })
    }

class SortDescription(val label: String, val ascending: Boolean)

fun SortDescriptionRow(description: SortDescription, modifier: Modifier, composer: RealComposer, changed: Int) =
    composer.emit {
        Row(modifier) {
            Text(description.label, style = bodyStyle)
            // A second Text after the label: " ↑" when ascending is true, " ↓" when it is false.
            Text(if (description.ascending) " ↑" else " ↓", style = bodyStyle)
        }
    }

class SortOption(val label: String)

class FilterOption(val label: String)

/** The metadata providers to choose from, and the chosen one. */
class ProvidersState(val providers: List<String>, val selected: String?)

/**
 * The third argument returns each provider unchanged; changed is not forwarded, and 0 goes in its
 * place.
 */
fun ProviderSelector(state: ProvidersState, onSelect: Function1<*, *>, composer: RealComposer, changed: Int) =
    Buttons.segmentedChoice(state.providers, state.selected, { provider: Any? -> provider }, onSelect, null, null, composer, 0, 0)

class SelectionUiState(val items: List<String>, val selected: Int)

/**
 * onSelect receives the clicked item's index in items, not the item's text.
 */
class SelectionPane(private val onSelect: (Int) -> Unit) {
    fun Content(state: SelectionUiState, composer: RealComposer, changed: Int) = composer.emit {
        Column {
            state.items.forEachIndexed { index, item ->
                Text(item, Modifier.clickable { onSelect(index) }, color = androidx.compose.ui.graphics.Color(
                    (if (index == state.selected) selectedColor else primaryTextColor).toULong()))
            }
        }
    }
}

class ErrorUiState(val message: String)

class ErrorPane(private val onRetry: () -> Unit) {
    fun Content(state: ErrorUiState, composer: RealComposer, changed: Int) = composer.emit {
        Column {
            Text(state.message, style = bodyStyle)
            // onRetry is handed to the chip unchanged.
            AppComponentsKt.filterChip("Retry", onRetry, null, null, true, false, Composer.of(currentComposer), 0, 0x3c)
        }
    }
}

/** What a backup would hold now. */
class ImportExportData(val bookCount: Int, val shelfCount: Int)

class ImportExportUiState(val busy: Boolean, val message: String?)

/**
 * library is a function, so each data() call reads the current BookLibraryState rather than one
 * captured at construction.
 */
class ImportExportViewModel(private val library: () -> BookLibraryState) {
    /**
     * Both counts are sizes: 12 books on 3 shelves give ImportExportData(12, 3).
     */
    fun data(): ImportExportData = library().let { ImportExportData(it.books.size, it.shelves.size) }
}

/**
 * Adapts the view model to the plain () -> ImportExportData shape that derivedValueOf takes.
 */
class ViewModelValue(private val viewModel: ImportExportViewModel) : () -> ImportExportData {
    override fun invoke() = viewModel.data()
}

/**
 * derivedStateOf caches the result and recomputes it only after a snapshot state read inside
 * calculation changes.
 */
fun <T> derivedValueOf(calculation: () -> T): State<T> = derivedStateOf(calculation)

fun ImportExportContent(state: ImportExportUiState, data: ImportExportData, composer: RealComposer, changed: Int) =
    composer.emit {
        Column {
            Text("${data.bookCount} books, ${data.shelfCount} shelves", style = bodyStyle)
            // The message line appears only when message is non-null, and the progress bar only
            // while busy.
            state.message?.let { Text(it, style = labelStyle) }
            if (state.busy) LinearProgressIndicator(color = ProgressColor)
        }
    }

/** A selectable list: each item's text, the selected ones marked. */
fun ItemSelectionList(items: List<*>, selection: Collection<*>, composer: RealComposer, changed: Int) =
    composer.emit {
        Column {
            // Marking uses selection's contains, so equal items are all marked: items [a, b, a]
            // with selection [a] render "✓ a", "b", "✓ a".
            for (item in items) Text((if (item in selection) "✓ " else "") + item.toString(), style = bodyStyle)
        }
    }

class SlotContentHolder(@JvmField val content: ComposableLambda3)

typealias ContentScope = androidx.compose.foundation.layout.ColumnScope

fun LabeledSection(text: String, content: ComposableLambda3, composer: RealComposer, changed: Int) =
    composer.emit {
        Column {
            Text(text, style = labelStyle)
            // content runs in the Column's scope below the label, with changed 0.
            content.invoke(this, Composer.of(currentComposer), 0)
        }
    }

// Slot-table bookkeeping of removed groups (the runtime's own does this for real compositions).
interface RememberedHolder
interface ReusableMarker
interface NodeLifecycle
interface ScopeHandle {
    fun release()
}

class SlotWriter(@JvmField val slots: Array<Any?>)

fun clearSlotValue(writer: SlotWriter, index: Int, value: Any?) {
    /**
     * Identity check: the slot is cleared only while it still holds this exact object, so a slot
     * that now holds another value is left alone; an index outside slots throws.
     */
    if (writer.slots[index] === value) writer.slots[index] = null
}

class LifecycleTracker {
    /**
     * A set, so an object added twice is kept once; the ScatterSet.add extension at the end of the
     * file writes into it.
     */
    val forgetting = androidx.collection.MutableScatterSet<Any>()
    /**
     * A list, so releasing the same node twice records it twice, in call order.
     */
    val released = ArrayList<NodeLifecycle>()

    fun releasing(node: NodeLifecycle) {
        released.add(node)
    }
}

class ReusableHost(val active: State<Any?>)

/** Reusable group keyed by the active flag, as ReusableContentHost starts it. */
fun RealComposer.startReusableGroup(active: Boolean) = startReusableGroup(207, active)

// Lazy-layout item content (foundation's LazyLayout does this for the real lists).
interface ItemProvider {
    fun itemCount(): Int
    fun getKey(index: Int): Any
    fun getIndex(key: Any): Int
    fun Item(index: Int, key: Any, composer: RealComposer, changed: Int)
    /**
     * Defaults to no content type for any index unless an implementation overrides it.
     */
    fun getContentType(index: Int): Any? = null
}

/** Item content for a lazy list; [stateHolder] keeps each item's saved state when it is a SaveableStateHolder. */
class ItemContentFactory(val stateHolder: Any?, val itemProvider: () -> Any?) {
    fun contentTypeOf(key: Any?): Any? {
        // itemProvider is called on every lookup, so the latest provider is used; a value that is
        // not an ItemProvider throws ClassCastException.
        val provider = itemProvider() as ItemProvider
        // A null key becomes -1, and getIndex may also report a negative index for an unknown key;
        // either way null is returned without calling getContentType.
        val index = if (key == null) -1 else provider.getIndex(key)
        return if (index >= 0) provider.getContentType(index) else null
    }
}

/**
 * lastKnownIndex can be reassigned, while key and contentType stay fixed.
 */
class CachedItemContent(@JvmField var lastKnownIndex: Int, val key: Any, val contentType: Any?)

fun SkippableItem(provider: ItemProvider, stateHolder: Any?, index: Int, key: Any, composer: RealComposer, changed: Int) =
    composer.emit {
        /**
         * With a SaveableStateHolder, the item is wrapped in SaveableStateProvider under its key,
         * so its saved state is kept per key; any other holder, null included, composes the item
         * directly.
         */
        if (stateHolder is SaveableStateHolder) stateHolder.SaveableStateProvider(key) { provider.Item(index, key, currentComposer, 0) }
        else provider.Item(index, key, currentComposer, 0)
    }

/** The item's effect: when it leaves, its saved state is dropped. */
class EffectLambda(val item: CachedItemContent, val kind: Byte) : (DisposableEffectScope) -> DisposableEffectResult {
    var disposed = false
    /**
     * Set on dispose and never reset, so disposed stays true after the first dispose.
     */
    override fun invoke(scope: DisposableEffectScope) = scope.onDispose { disposed = true }
}

/**
 * The cast is unchecked; effect is run as a DisposableEffect keyed on key, so it is disposed and
 * started again whenever key changes.
 */
@Suppress("UNCHECKED_CAST")
fun DisposableEffect(key: Any?, effect: Function1<*, *>, composer: RealComposer) =
    composer.emit { androidx.compose.runtime.DisposableEffect(key, effect as DisposableEffectScope.() -> DisposableEffectResult) }

fun interface ItemMeasurePolicy {
    fun measure(scope: ItemMeasureScope, constraints: Constraints): MeasureResult
}

/**
 * Every SubcomposeMeasureScope member is delegated to scope, and factory is added for item-content
 * lookups.
 */
class ItemMeasureScope(val factory: ItemContentFactory, val scope: SubcomposeMeasureScope) : SubcomposeMeasureScope by scope

typealias ItemContentScope = LazyItemScope

typealias ToolbarScope = RowScope

/**
 * scope is not read; the count is the size of state.books.
 */
fun LibrarySummary(scope: ToolbarScope, state: BookLibraryState, composer: RealComposer, changed: Int) =
    composer.emit { Text("${state.books.size} books", style = labelStyle) }

fun ToolbarAction(scope: ToolbarScope, onClick: () -> Unit, composer: RealComposer, changed: Int) =
    composer.emit { IconButton(onClick) { Icon(Icons.Filled.MoreVert, "More") } }

/** The fold step of a combined context's serialization: each element goes to the next array slot. */
object CombinedContextSteps {
    @JvmStatic
    fun a(elements: Array<CoroutineContext>, index: Ref.IntRef, acc: Unit, element: CoroutineContext.Element) {
        // Post-increment puts the element at slot index.element and then advances the shared
        // counter, so successive calls fill slots 0, 1, 2 and elements needs room for every folded
        // element; acc is unused.
        elements[index.element++] = element
    }
}

/** The forget queue is read as a ScatterSet and filled through its mutable form. */
@Suppress("UNCHECKED_CAST")
fun androidx.collection.ScatterSet<*>.add(element: Any?): Boolean = (this as androidx.collection.MutableScatterSet<Any?>).add(element)
