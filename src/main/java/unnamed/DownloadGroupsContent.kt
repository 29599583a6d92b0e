/*
 * Draws one cell of a lazy grid or list with Compose, and kind chooses the layout: a download
 * group as a card with stacked covers, a heading, an author line and a read-progress row, or a
 * single book or series as a row. invoke receives the item scope, the item index, the composer and
 * a changed-flags word. Each branch folds its own scope and index checks into that word and skips
 * when nothing changed. Otherwise it reads items[index], remembers a click action built from
 * onAction and the item, and emits its layout.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import android.content.Context

/**
 * The element type of items depends on kind. Kind 0 holds map entries from a heading string to a
 * book list, kinds 1, 3, 4 and 5 hold Book, and kind 2 and every other value hold Series. A
 * mismatch fails the cast inside invoke.
 */
class DownloadGroupsContent(
    @JvmField val items: List<*>,
    @JvmField val context: Context,
    @JvmField val onAction: (Any?) -> Unit,
    @JvmField val kind: Byte,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Builds the group-card variant, kind 0, taking onAction and context in swapped parameter
     * order.
     */
    constructor(items: List<*>, onAction: (Any?) -> Unit, context: Context) : this(items, context, onAction, 0)

    /**
     * Called once per item. p1 to p4 are the item scope, the item index, the composer and the
     * changed bits, and every path returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // This is the value rememberedValue returns when nothing has been stored yet. Each branch
        // compares against it to build its click action on first composition.
        val empty = Composer.Empty
        // Kinds 0 to 5 each have their own branch, and any other kind value falls through to the
        // Series cover row in else.
        when (kind.toInt()) {
            0 -> {
                val setModifier = UiNodes.SetModifier
                val setKeyHash = UiNodes.SetCompositeKeyHash
                val setLocalMap = UiNodes.SetResolvedCompositionLocals
                val setMeasurePolicy = UiNodes.SetMeasurePolicy
                val scope = p1 as GridItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val boxAlignment = Alignment.TopStart
                // Bits 1 and 2 describe the scope argument. When the caller left them at zero, the
                // composer is asked and 4 (changed) or 2 (same) is recorded.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    changed
                }
                // Bits 4 and 5 do the same for index, recording 32 when it changed and 16 when it
                // did not.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // The second argument is false only when the masked bits equal 146: scope same,
                // index same, bit 7 set and bit 0 clear. Example: changed 128 with both unchanged
                // gives 128 + 2 + 16 = 146, so the body may be skipped. With changed 0 the result
                // is 18, and the body runs.
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    // Each group item is a map entry. Its key is the heading text and its value is
                    // the group's books.
                    val entry = items[index] as Map.Entry<*, *>
                    // Every branch opens a replace group under its own key, so slots written by
                    // one layout are not read back as another's. This one is closed at 190.
                    composer.startReplaceGroup(-5278379)
                    val key = entry.key as String
                    val books = entry.value as List<Book>
                    // This sorted copy feeds the cover stack (its first three books) and the
                    // subtitle (its first book). The counts below use books in its original order.
                    val sorted = books.sortedWith(BookComparator(22))
                    // Counts books whose status name is the string READ. The result feeds both the
                    // progress fraction and the count label.
                    val readCount = books.count { it.status.name == "READ" }
                    val shape = Shapes.CARD
                    val modifierRoot = Modifier
                    // The card is clipped to its shape first so the background stays inside it. A
                    // one-unit border in the same shape is then drawn over it.
                    val cardModifier = BorderModifier.border(
                        ComposeHelpers.background(
                            BackgroundModifiers.clip(modifierRoot, shape),
                            ColorPalette.cardBackground,
                            RectangleShape,
                        ),
                        1.0f,
                        ColorPalette.borderColor,
                        shape,
                    )
                    // The non-short-circuit or makes both changed checks always run. Each check
                    // consumes a composer slot, so skipping one would shift every slot read after
                    // it.
                    val changedAction = composer.changed(onAction) or composer.changed(key)
                    var clickAction = composer.rememberedValue()
                    // A new action is built and stored when onAction or the key changed, or when
                    // nothing is remembered yet. Otherwise the stored one is reused across
                    // recompositions.
                    if (changedAction || clickAction === empty) {
                        clickAction = GroupClickAction(1, key, onAction)
                        composer.updateRememberedValue(clickAction)
                    }
                    // Padding is chained after clickable, so the 12-unit inset lies inside the
                    // clickable card area.
                    val paddedModifier = Padding.paddingSymmetric(
                        Clicks.clickable(cardModifier, false, null, null, clickAction as Function0<Unit>, 15),
                        12.0f,
                    )

                    // card column
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    // From here a layout node is emitted inline. The key hash, composition locals
                    // and materialized modifier are read before startNode. A node is created while
                    // inserting and reused otherwise, then measure policy, locals, key hash and
                    // modifier go through the setters. Every node below repeats this sequence.
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = UiNodes.materialize(composer, paddedModifier)
                    // This column node stays open until the endNode at 189. The cover box, texts,
                    // spacers and progress row all become its children.
                    composer.startNode()
                    val inserting = composer.inserting
                    val nodeFactory = UiNodes.Constructor
                    if (inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, columnPolicy, setMeasurePolicy)
                    NodeUpdates.set(composer, columnLocals, setLocalMap)
                    ComposerSetters.set(composer, columnKeyHash, setKeyHash)
                    NodeUpdates.set(composer, columnModifier, setModifier)

                    // box holding the stacked covers
                    val stackModifier = Sizes.height(Sizes.fillMaxWidth(modifierRoot, 1.0f), 170.0f)
                    // A full-width box 170 units high that centers its children, so the stacked
                    // covers overlap. It is closed at 141.
                    val stackPolicy = BoxPolicies.boxMeasurePolicy(Alignment.Center, false)
                    val stackKeyHash = composer.compositeKeyHashCode.hashCode()
                    val stackLocals = composer.currentCompositionLocalMap
                    val stackMaterialized = UiNodes.materialize(composer, stackModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, stackPolicy, setMeasurePolicy)
                    NodeUpdates.set(composer, stackLocals, setLocalMap)
                    ComposerSetters.set(composer, stackKeyHash, setKeyHash)
                    NodeUpdates.set(composer, stackMaterialized, setModifier)
                    // The cover loop gets its own group because the number of covers, from one to
                    // three, can change between recompositions.
                    composer.startReplaceGroup(1433464790)
                    // up to three covers, the first one drawn last and on top, the others shifted left and tilted
                    sorted.take(3).reversed().forEachIndexed { position, book ->
                        val depth = sorted.take(3).size - 1 - position
                        // Each layer sits 14 units further left than the one drawn after it. With
                        // three books, depths 2, 1 and 0 give offsets of -28, -14 and 0. The first
                        // sorted book is drawn last and lies on top.
                        var coverModifier = Offsets.offset(Sizes.width(modifierRoot, 100.0f), (depth * -14).toFloat(), 0.0f)
                        // Rotation steps by -4 per layer the same way, giving -8, -4 and 0 for
                        // three books.
                        val rotation = depth * -4.0f
                        // The front cover has depth 0 and gets no transform layer at all.
                        if (rotation != 0.0f) {
                            coverModifier = ModifierEffects.layerTransform(
                                coverModifier, 0.0f, 0.0f, 0.0f, 0.0f, rotation, 0L, null, false, 0L, 0L, 1048319,
                            )
                        }
                        val coverPolicy = BoxPolicies.boxMeasurePolicy(boxAlignment, false)
                        val coverKeyHash = composer.compositeKeyHashCode.hashCode()
                        val coverLocals = composer.currentCompositionLocalMap
                        val coverMaterialized = UiNodes.materialize(composer, coverModifier)
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdates.set(composer, coverPolicy, setMeasurePolicy)
                        NodeUpdates.set(composer, coverLocals, setLocalMap)
                        ComposerSetters.set(composer, coverKeyHash, setKeyHash)
                        NodeUpdates.set(composer, coverMaterialized, setModifier)
                        // Each cover box is 100 units wide, and the cover inside fills that width.
                        Covers.bookCover(
                            LibraryUi.terminalAppContainer(context).coverLoader.rememberCover(book),
                            book.title,
                            Sizes.fillMaxWidth(modifierRoot, 1.0f),
                            book.authorLine,
                            composer,
                            384,
                            0,
                        )
                        // Closes the cover box opened at 119 before the next iteration opens
                        // another.
                        composer.endNode()
                    }
                    // Closes the cover group from 104, then the stack box from 94, mirroring the
                    // order they were opened.
                    composer.endReplaceGroup()
                    composer.endNode()
                    // Gap between the cover stack and the heading, which shows the group key.
                    LibraryUi.spacer(composer, Sizes.height(modifierRoot, 10.0f))
                    val headingStyle = StringResources.sectionTitle
                    ActionButton.Text(key, null, ColorPalette.primaryText, 0L, 0L, null, 0L, 2, false, 2, 0, headingStyle, composer, 0, 24960, 110586)
                    // The first sorted book's author line stands for the whole group. Because
                    // sorted.first() throws on an empty list, every group must hold at least one
                    // book.
                    val subtitle = sorted.first().authorLine
                    val captionStyle = StringResources.caption
                    ActionButton.Text(subtitle, null, ColorPalette.secondaryText, 0L, 0L, null, 0L, 0, false, 1, 0, captionStyle, composer, 0, 24576, 114682)
                    LibraryUi.spacer(composer, Sizes.height(modifierRoot, 8.0f))

                    // progress row
                    val rowAlignment = Alignment.CenterVertically
                    // A row that centers its children vertically: the weighted progress box, a
                    // spacer and the count label. It closes at 188.
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = UiNodes.materialize(composer, modifierRoot)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, rowPolicy, setMeasurePolicy)
                    NodeUpdates.set(composer, rowLocals, setLocalMap)
                    ComposerSetters.set(composer, rowKeyHash, setKeyHash)
                    NodeUpdates.set(composer, rowModifier, setModifier)
                    // Weight 1 with fill set lets the bar box take whatever width remains after
                    // the spacer and count label are measured.
                    val weight = LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val barPolicy = BoxPolicies.boxMeasurePolicy(boxAlignment, false)
                    val barKeyHash = composer.compositeKeyHashCode.hashCode()
                    val barLocals = composer.currentCompositionLocalMap
                    val barModifier = UiNodes.materialize(composer, weight)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, barPolicy, setMeasurePolicy)
                    NodeUpdates.set(composer, barLocals, setLocalMap)
                    ComposerSetters.set(composer, barKeyHash, setKeyHash)
                    NodeUpdates.set(composer, barModifier, setModifier)
                    // Progress is the read fraction, so 3 read out of 4 books gives 0.75.
                    AppComponentsKt.progressBar(readCount.toFloat() / books.size, null, 0L, composer, 0, 6)
                    composer.endNode()
                    LibraryUi.spacer(composer, Sizes.width(modifierRoot, 8.0f))
                    // Shows a label such as 3/4, built from the same two counts as the bar.
                    ActionButton.Text(
                        "$readCount/${books.size}", null, ColorPalette.tertiaryText, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0,
                        131066,
                    )
                    composer.endNode()
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    // Nothing relevant changed, so this group's previous output is kept.
                    composer.skipToGroupEnd()
                }
            }
            // Book row variant, where items holds Book values. Cases 3 and 4 repeat these steps
            // with other flags and action codes.
            1 -> {
                val scope = p1 as ListItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val book = items[index] as Book
                    composer.startReplaceGroup(1351578520)
                    val cover = LibraryUi.terminalAppContainer(context).coverLoader.rememberCover(book)
                    // changedInstance compares by identity, so an equal but distinct Book instance
                    // still produces a new action.
                    val changedAction = composer.changed(onAction) or composer.changedInstance(book)
                    var action = composer.rememberedValue()
                    if (changedAction || action === empty) {
                        // The last argument differs per case: 0 here, and 1, 2 and 3 in cases 3, 4
                        // and 5.
                        action = BookAction(onAction, book, 0)
                        composer.updateRememberedValue(action)
                    }
                    // Passes true, whereas cases 3 and 4 pass false along with different trailing
                    // ints.
                    LibraryUi.bookRow(book, cover, true, action as Function0<Unit>, composer, 392, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Series row variant. items holds Series values, and the cover comes from SeriesArt
            // instead of the cover loader.
            2 -> {
                val scope = p1 as ListItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val series = items[index] as Series
                    composer.startReplaceGroup(-1551805196)
                    LibraryUi.terminalAppContainer(context).mangaDownloads.seriesStore
                    val cover = SeriesArt.coverOf(series)
                    val changedAction = composer.changed(onAction) or composer.changedInstance(series)
                    var action = composer.rememberedValue()
                    if (changedAction || action === empty) {
                        // Built with code 1; the else branch uses 2 for its own series action.
                        action = SeriesAction(onAction, series, 1)
                        composer.updateRememberedValue(action)
                    }
                    LibraryUi.seriesRow(series, cover, action as Function0<Unit>, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Same steps as case 1, except for the false flag, action code 1 and the trailing
            // ints.
            3 -> {
                val scope = p1 as ListItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val book = items[index] as Book
                    composer.startReplaceGroup(1704234383)
                    val cover = LibraryUi.terminalAppContainer(context).coverLoader.rememberCover(book)
                    val changedAction = composer.changed(onAction) or composer.changedInstance(book)
                    var action = composer.rememberedValue()
                    if (changedAction || action === empty) {
                        action = BookAction(onAction, book, 1)
                        composer.updateRememberedValue(action)
                    }
                    LibraryUi.bookRow(book, cover, false, action as Function0<Unit>, composer, 8, 4)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Identical to case 3 apart from its group key and action code 2.
            4 -> {
                val scope = p1 as ListItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val book = items[index] as Book
                    composer.startReplaceGroup(1880562640)
                    val cover = LibraryUi.terminalAppContainer(context).coverLoader.rememberCover(book)
                    val changedAction = composer.changed(onAction) or composer.changedInstance(book)
                    var action = composer.rememberedValue()
                    if (changedAction || action === empty) {
                        action = BookAction(onAction, book, 2)
                        composer.updateRememberedValue(action)
                    }
                    LibraryUi.bookRow(book, cover, false, action as Function0<Unit>, composer, 8, 4)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Cover row variant for books. It passes the title, the author line and trailing
            // content built from the book.
            5 -> {
                val scope = p1 as ListItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val book = items[index] as Book
                    composer.startReplaceGroup(847419047)
                    val cover = LibraryUi.terminalAppContainer(context).coverLoader.rememberCover(book)
                    val title = book.title
                    val subtitle = book.authorLine
                    // The trailing content is a composable lambda wrapping BookContent with code
                    // 3, created under its own fixed key.
                    val trailing = ComposeHelpers.composableLambda(1774910793, BookContent(book, 3), composer)
                    val changedAction = composer.changed(onAction) or composer.changedInstance(book)
                    var action = composer.rememberedValue()
                    if (changedAction || action === empty) {
                        action = BookAction(onAction, book, 3)
                        composer.updateRememberedValue(action)
                    }
                    LibraryUi.coverRow(cover, title, subtitle, trailing, action as Function0<Unit>, composer, 3072)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Default for every kind not matched above: a Series shown as a cover row.
                val scope = p1 as ListItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val series = items[index] as Series
                    composer.startReplaceGroup(-581338857)
                    LibraryUi.terminalAppContainer(context).mangaDownloads.seriesStore
                    val cover = SeriesArt.coverOf(series)
                    val name = series.title
                    // Example: a series with 5 unread shows its details, a middle dot, then 5
                    // unread.
                    val subtitle = "${series.details} \u00b7 ${series.unreadCount()} unread"
                    val changedAction = composer.changed(onAction) or composer.changedInstance(series)
                    var action = composer.rememberedValue()
                    if (changedAction || action === empty) {
                        action = SeriesAction(onAction, series, 2)
                        composer.updateRememberedValue(action)
                    }
                    // Passing null leaves the trailing slot empty, unlike case 5.
                    LibraryUi.coverRow(cover, name, subtitle, null, action as Function0<Unit>, composer, 3072)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // The return value is always Unit; the Any? type exists only to satisfy Function4.
        return Unit
    }
}
