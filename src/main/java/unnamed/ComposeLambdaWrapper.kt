/*
 * Dispatches one two-argument callback to one of many composable bodies, layout measurements or
 * slot-cleanup routines, chosen by the kind byte given at construction. The first and second
 * constructor values act as captured state and are cast to the types each kind expects. The p1 and
 * p2 values carry the call's arguments, usually a Composer and a changed-flags Int. Most
 * composable kinds share one shape: they test the low bits of the flags with shouldExecute, then
 * either emit content or call skipToGroupEnd. Some kinds create further instances of this class,
 * as kind 11 does with kind 12, so one wrapper can hand work to another. A value of the wrong type
 * for a kind fails with ClassCastException when invoke runs, not when the wrapper is built.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import android.content.Context
import android.text.format.Formatter
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import unnamed.CombinedContextSteps as CombinedContext
import unnamed.PairCardContent as ContentLambda
import unnamed.ImportStatusRow as Status
import unnamed.PlainTextInputState as TextInputState
import unnamed.PlainTextInput as TextInput
import unnamed.ItemSelectionList as ItemList
import unnamed.SlotContentHolder as ContentHolder
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * The kind byte alone selects the branch in invoke. The values in first and second must have the
 * runtime types that branch casts to, and any kind of 29 or more falls into the else branch.
 */
class ComposeLambdaWrapper(val first: Any?, val second: Any?, val kind: Byte) : Function2<Any?, Any?, Any?> {

    /**
     * The Int argument is discarded, so the instance is identical to one built with the primary
     * constructor.
     */
    constructor(first: Any?, second: Any?, ignored: Int, kind: Byte) : this(first, second, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0.toByte() -> {
            val sortOptions = first as SortOptionsState
            val adapter = second as BooksBySortViewHolder
            val position = p1 as Int
            val itemBinding = p2 as ItemSortOptionBinding

            // The adapter is updated and updates is signalled only when the library's order-by no
            // longer matches the name held by the binding. A sort that hasn't changed produces no
            // signal.
            if (!sortOptions.libraryOrderBy.matches(itemBinding.bookListOrderByName)) {
                adapter.update(position, itemBinding)
                adapter.updates.trySend(Unit)
            }
            Unit
        }
        1.toByte() -> {
            val selectedOrDefaultOrderKey = first as Modifier
            val setSelectedOrderKey = second as Function2<Composer, Int, Unit>
            val composer = p1 as Composer
            // Here and in the other kinds that call updateChangedFlags, the flags come from a
            // fixed constant rather than from p2.
            SelectOrderKey(selectedOrDefaultOrderKey, setSelectedOrderKey, composer, updateChangedFlags(1))
            Unit
        }
        2.toByte() -> {
            val pair = first as Pair<*, *>
            val onClick = second as Function1<*, *>
            val composer = p1 as Composer
            val changed = p2 as Int
            // Bit 0, and whether the low two bits equal 2, are passed to shouldExecute. When it
            // returns false, the whole group is skipped instead of recomposed.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // The card content is a further composable lambda built from the same pair and
                // click handler, so this branch only supplies the fixed-width card frame.
                SurfaceCard(
                    width(defaultModifier, 300.0f),
                    cardShape,
                    surfaceColor,
                    0L,
                    null,
                    composableLambda(-1952748952, ContentLambda(pair, onClick, 0.toByte()), composer),
                    composer,
                    1572918
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        3.toByte() -> {
            val updateImportStatus = first as ImportStatus
            val setImportExportMenuExpanded = second as ComposableLambda3
            val composer = p1 as Composer
            Status(updateImportStatus, setImportExportMenuExpanded, composer, updateChangedFlags(49))
            Unit
        }
        4.toByte() -> {
            val state = first as TextInputState
            val onValueChange = second as (String) -> Unit
            val composer = p1 as Composer
            TextInput(state, onValueChange, composer, updateChangedFlags(57))
            Unit
        }
        5.toByte() -> {
            val sortDescription = first as SortDescription
            val rowModifier = second as Modifier
            val composer = p1 as Composer
            SortDescriptionRow(sortDescription, rowModifier, composer, updateChangedFlags(49))
            Unit
        }
        6.toByte() -> {
            val metaDataUi = first as BookUiModel
            val metaData = metaDataUi.format
            val context = second as Context
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // listOfNotNull drops each optional row whose source field is null, so the row
                // count varies. Format, File size, Added and Stored are always present. For
                // Language, a tag such as "fr" is shown as its display name in the default locale,
                // and the raw tag is used when that name is blank.
                val pairs: List<Pair<String, String>> = listOfNotNull(
                    "Format" to metaData.label,
                    metaDataUi.pageCount?.let { "Pages" to it.toString() },
                    metaDataUi.publisher?.let { "Publisher" to it },
                    metaDataUi.publishedDate?.let { "Published" to it },
                    metaDataUi.languageTag?.let { languageTag ->
                        val displayLanguage = Locale.forLanguageTag(languageTag).displayLanguage
                        "Language" to if (!displayLanguage.isBlank()) displayLanguage else languageTag
                    },
                    "File size" to Formatter.formatShortFileSize(context, metaDataUi.fileSize),
                    metaDataUi.seriesLength?.let { "Series length" to "$it books" },
                    "Added" to DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(metaDataUi.addedAt)),
                    "Stored" to when {
                        // The branches are checked in order. A book that isn't downloaded reports
                        // account storage even if its upload failed, and a remote id outranks any
                        // upload state.
                        !metaDataUi.isDownloaded() -> "On your Bookfold account (downloads when opened)"
                        metaDataUi.remoteId != null -> "On this phone and your Bookfold account"
                        metaDataUi.uploadState == UploadState.UNSUPPORTED ->
                            "On this phone only (Bookfold on the web doesn't store ${metaData.label} files)"
                        metaDataUi.uploadState == UploadState.FAILED ->
                            "On this phone (upload to your account failed; it will retry)"
                        else -> "On this phone"
                    },
                    metaDataUi.isbn?.let { "ISBN" to it },
                    metaDataUi.subtitle?.let { "Subtitle" to it }
                )

                // Each pair becomes one row node holding a 110-wide label and a value that takes
                // the rest of the width.
                pairs.forEachIndexed { index, (title, value) ->
                    val rowModifier = symmetricPadding(fillMaxWidth(defaultModifier, 1.0f), 0.0f, 9.0f, 1)
                    // Row node holding the label and its value
                    val measurePolicy = rowMeasurePolicy(startArrangement, topAlignment, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, rowModifier)
                    // A node is created only while the composer is inserting; otherwise the
                    // existing node is reused. Its measure policy, locals, key hash and modifier
                    // are set before the two texts are emitted as children, and endNode closes it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    updateNode(composer, measurePolicy, setMeasurePolicy)
                    updateNode(composer, localMap, setLocalMap)
                    updateNode(composer, keyHash, setKeyHash)
                    applyKeyHash(composer)
                    updateNode(composer, materialized, setModifier)
                    ActionButton.Text(
                        title,
                        width(defaultModifier, 110.0f),
                        secondaryTextColor,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        bodyStyle,
                        composer,
                        48,
                        0,
                        131064
                    )
                    // A weight of 1 with fill set to true stretches the value across whatever
                    // width the label leaves.
                    ActionButton.Text(
                        value,
                        LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true),
                        primaryTextColor,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        bodyStyle,
                        composer,
                        0,
                        0,
                        131064
                    )
                    composer.endNode()

                    // A divider follows every row except the last, so three rows get dividers
                    // after rows 0 and 1. Each branch opens a replace group with its own key, so
                    // the slot table stays aligned whether or not the divider is present.
                    if (index < pairs.lastIndex) {
                        composer.startReplaceGroup(1722597391)
                        DividerLine(null, composer, 0, 1)
                    } else {
                        composer.startReplaceGroup(1860921181)
                    }
                    composer.endReplaceGroup()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        7.toByte() -> {
            val book = first as BookUiModel
            val onSeriesClick = second as Function1<*, *>
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Each tag renders as a clickable text, and its click lambda is remembered by
                // position inside this loop.
                for (tag in book.tags) {
                    val style = linkStyle
                    val color = linkColor
                    val clipped = clip(defaultModifier, roundedShape)
                    // The lambda is rebuilt when the click callback or the tag changed, or when
                    // the slot is still empty. Otherwise the stored instance is reused, so
                    // clickable receives the same object again.
                    val invalid = composer.changed(onSeriesClick) or composer.changed(tag)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === emptySlot) {
                        onClick = ClickLambda(1.toByte(), tag, onSeriesClick)
                        composer.updateRememberedValue(onClick)
                    }
                    ActionButton.Text(
                        tag,
                        allPadding(clickable(clipped, false, null, null, onClick as Function0<*>, 15), 2.0f),
                        color,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        composer,
                        0,
                        0,
                        131064
                    )
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        8.toByte() -> {
            val currentSort = first as SortOption
            val option = second as SortOption
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // This is an identity comparison: the label appears only when both refer to the
                // same SortOption instance. The other branch opens an empty group under a
                // different key, so the two states occupy distinct groups.
                if (currentSort === option) {
                    composer.startReplaceGroup(-1511159694)
                    ActionButton.Text(
                        "Current",
                        null,
                        accentColor,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        labelStyle,
                        composer,
                        6,
                        0,
                        131066
                    )
                } else {
                    composer.startReplaceGroup(-1511108761)
                }
                composer.endReplaceGroup()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        9.toByte() -> {
            val libraryState = first as SnapshotValueState
            val shelf = second as Shelf
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Counts the books whose shelfIds include this shelf's id. A book on several
                // shelves therefore counts once for each of them.
                val count = (libraryState.value as BookLibraryState).books.count { it.shelfIds.contains(shelf.id) }
                ActionButton.Text(
                    count.toString(),
                    null,
                    secondaryTextColor,
                    0L,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    labelStyle,
                    composer,
                    0,
                    0,
                    131066
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        10.toByte() -> {
            val option = first as FilterOption
            val selected = second as SnapshotValueState
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // The label color switches to selectedColor only when the option is the very
                // instance held in selected.
                ActionButton.Text(
                    option.label,
                    null,
                    if (option === selected.value as FilterOption) selectedColor else primaryTextColor,
                    0L,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    262138
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        11.toByte() -> {
            val policy = first as SubcomposePolicy
            val content = second as ComposableLambda3
            val scope = p1 as SubcomposeScope
            val constraints = p2 as LayoutConstraints
            // The constraints are paired with the subcompose scope so the content can read them.
            // The content is subcomposed under the single Unit slot id through a kind 12 wrapper,
            // and the policy then measures the result against the same constraints.
            val constraintsScope = ConstraintsScope(scope, constraints)
            policy.measure(
                scope,
                scope.subcompose(
                    Unit,
                    ComposableLambda3(-431986394, ComposeLambdaWrapper(content, constraintsScope, 12.toByte()), true)
                ),
                constraints
            )
        }
        12.toByte() -> {
            val content = first as ComposableLambda3
            val constraintsScope = second as ConstraintsScope
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // The content receives the constraints scope built in kind 11 together with the
                // composer.
                content.invoke(constraintsScope, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Forwards the captured context array and Int reference, together with the Unit
        // accumulator and the current element.
        13.toByte() -> CombinedContext.a(
            first as Array<CoroutineContext>,
            second as Ref.IntRef,
            p1 as Unit,
            p2 as CoroutineContext.Element
        )
        14.toByte() -> {
            val providers = first as ProvidersState
            val onSelect = second as Function1<*, *>
            val composer = p1 as Composer
            ProviderSelector(providers, onSelect, composer, updateChangedFlags(1))
            Unit
        }
        15.toByte() -> {
            val pane = first as SelectionPane
            val uiState = second as SelectionUiState
            val composer = p1 as Composer
            pane.Content(uiState, composer, updateChangedFlags(1))
            Unit
        }
        16.toByte() -> {
            val errorPane = first as ErrorPane
            val errorState = second as ErrorUiState
            val composer = p1 as Composer
            errorPane.Content(errorState, composer, updateChangedFlags(1))
            Unit
        }
        17.toByte() -> {
            val importExportViewModel = first as ImportExportViewModel
            val importExportUiState = second as ImportExportUiState
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // The derived value is remembered and rebuilt only when the view model instance
                // changes. Each composition reads its current value and passes it to the content.
                val invalid = composer.changed(importExportViewModel)
                var data = composer.rememberedValue()
                if (invalid || data === emptySlot) {
                    data = derivedValueOf(ViewModelValue(importExportViewModel))
                    composer.updateRememberedValue(data)
                }
                ImportExportContent(importExportUiState, (data as ValueState<*>).value as ImportExportData, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        18.toByte() -> {
            val importExportUiState = first as ImportExportUiState
            val data = second as ImportExportData
            val composer = p1 as Composer
            ImportExportContent(importExportUiState, data, composer, updateChangedFlags(1))
            Unit
        }
        19.toByte() -> {
            val items = first as List<*>
            val selection = second as Collection<*>
            val composer = p1 as Composer
            ItemList(items, selection, composer, updateChangedFlags(1))
            Unit
        }
        20.toByte() -> {
            val holder = first as ContentHolder
            val scope = second as ContentScope
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                holder.content.invoke(scope, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        21.toByte() -> {
            val text = first as String
            val content = second as ComposableLambda3
            val composer = p1 as Composer
            LabeledSection(text, content, composer, updateChangedFlags(55))
            Unit
        }
        22.toByte() -> {
            val tracker = first as LifecycleTracker
            val writer = second as SlotWriter
            val slotIndex = p1 as Int
            val slot = p2
            // Slots are handled by type. Remembered holders are queued on tracker.forgetting and
            // reusable markers are left alone. Lifecycle nodes and scope handles are cleared from
            // the writer before they are released, and any other value is untouched.
            if (slot is RememberedHolder) {
                (tracker.forgetting as ObjectSet).add(slot)
            } else if (slot !is ReusableMarker) {
                if (slot is NodeLifecycle) {
                    clearSlotValue(writer, slotIndex, slot)
                    tracker.releasing(slot)
                } else if (slot is ScopeHandle) {
                    clearSlotValue(writer, slotIndex, slot)
                    slot.release()
                }
            }
            Unit
        }
        23.toByte() -> {
            val host = first as ReusableHost
            val content = second as Function2<Composer, Int, Unit>
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                val value = host.active.value as Boolean
                val active: Boolean = value
                // The group is keyed by the active flag, so toggling it yields a different group.
                // When the flag is false, deactivateToEndGroup is told whether it changed since
                // the last composition.
                composer.startReusableGroup(value)
                val activeChanged = composer.changed(active)
                if (active) {
                    content.invoke(composer, 0)
                } else {
                    composer.deactivateToEndGroup(activeChanged)
                }
                composer.endReusableGroup()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        24.toByte() -> {
            val cells = first as AdaptiveCells
            val arrangement = second as HorizontalArrangement
            val density = p1 as LayoutDensity
            val constraints = p2 as LayoutConstraints
            // An unbounded width cannot be split into columns, so raiseError is called before any
            // arithmetic.
            if (constraints.maxWidth == Int.MAX_VALUE) {
                raiseError("LazyVerticalGrid's width should be bound by parent.")
            }
            val gridWidth = constraints.maxWidth
            val spacing = density.roundToPx(arrangement.spacing)
            // Fits as many minSize cells plus spacing as the width allows, and never fewer than
            // one column. For example, width 1001, spacing 16 and minSize 200 give
            // (1001+16)/(200+16) = 4 columns.
            val columnCount = maxOf((gridWidth + spacing) / (density.roundToPx(cells.minSize) + spacing), 1)
            // Equal column widths; the leftover pixels go one each to the first columns
            val available = gridWidth - (columnCount - 1) * spacing
            // Continuing the example: available = 1001 - 3*16 = 953, which gives a base of 238 and
            // a remainder of 1, so the widths are 239, 238, 238, 238.
            val baseWidth = available / columnCount
            val remainder = available % columnCount
            val widths = ArrayList<Int>(columnCount)
            for (column in 0 until columnCount) {
                widths.add((if (column < remainder) 1 else 0) + baseWidth)
            }
            val sizes = widths.toIntArray()
            val positions = IntArray(sizes.size)
            // The arrangement writes each column's offset into positions, always laid out left to
            // right here.
            arrangement.arrange(density, gridWidth, sizes, LayoutDirection.Ltr, positions)
            PairBox(sizes, positions, 23.toByte())
        }
        25.toByte() -> {
            val factory = first as ItemContentFactory
            val item = second as CachedItemContent
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                val provider = factory.itemProvider.invoke() as ItemProvider
                var index = item.lastKnownIndex
                val key = item.key
                // The cached index is used only while it is in range and still maps to the same
                // key. Otherwise the key is looked up again, and the cache is updated only when
                // the key was found.
                if (index >= provider.itemCount() || provider.getKey(index) != key) {
                    index = provider.getIndex(key)
                    if (index != -1) {
                        item.lastKnownIndex = index
                    }
                }
                // An index of -1 means the key is no longer in the provider, so an empty group
                // with a different key is emitted in place of the item.
                if (index != -1) {
                    composer.startReplaceGroup(-1664741271)
                    SkippableItem(provider, factory.stateHolder, index, item.key, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1664505826)
                    composer.endReplaceGroup()
                }
                // The effect lambda is rebuilt when the item instance changes, and
                // DisposableEffect is keyed on the item's key, so it restarts when that key
                // changes.
                val itemChanged = composer.changedInstance(item)
                var effect = composer.rememberedValue()
                if (itemChanged || effect === emptySlot) {
                    effect = EffectLambda(item, 28.toByte())
                    composer.updateRememberedValue(effect)
                }
                DisposableEffect(key, effect as Function1<*, *>, composer)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        26.toByte() -> {
            val factory = first as ItemContentFactory
            val measurePolicy = second as ItemMeasurePolicy
            val scope = p1 as SubcomposeScope
            val constraints = p2 as LayoutConstraints
            // The item factory and the subcompose scope are combined into one measure scope for
            // the policy.
            measurePolicy.measure(ItemMeasureScope(factory, scope), constraints)
        }
        27.toByte() -> {
            val content = first as ComposableLambda3
            val scope = second as ItemContentScope
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                content.invoke(scope, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        28.toByte() -> {
            val toolbarScope = first as ToolbarScope
            val libraryState = second as LibraryState
            val composer = p1 as Composer
            LibrarySummary(toolbarScope, libraryState, composer, updateChangedFlags(1))
            Unit
        }
        else -> {
            val toolbarScope = first as ToolbarScope
            val onClick = second as () -> Unit
            val composer = p1 as Composer
            ToolbarAction(toolbarScope, onClick, composer, updateChangedFlags(1))
            Unit
        }
    }
}
