/*
 * Works as a single two-argument function that picks one of many unrelated bodies by kind and
 * casts captured, p1 and p2 to the types that body expects, so passing the wrong types for a kind
 * fails at the cast. Many bodies are composable content that take a Composer and an Int of change
 * bits, and then either emit UI or skip their group. Others launch gesture work, test rectangles,
 * queue a renamed entry, match a route, build bottom-sheet anchors, forward changed-state sets
 * under a lock, or rewrite toggle bindings. Kinds 0 to 28 have their own branches and every other
 * value goes to the toggle-group branch. Most bodies return Unit; the rest return a Boolean, a
 * label, a Modifier, an anchors-and-target pair or whatever a delegate returns.
 */
package unnamed

import androidx.compose.ui.Modifier
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.internal.SafeCollector
import unnamed.SafeCollector_commonKt
import unnamed.FutureKt
import kotlinx.coroutines.launch
import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.R2WebView
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * A two-argument function that runs one of several bodies, chosen by [kind],
 * on the [captured] value.
 */
class LambdaSwitch(
    val captured: Any?,
    val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    constructor(captured: Any?, tag: Int, kind: Byte) : this(captured, kind)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // kind is a Byte, so values above 127 arrive negative; any value not listed, negative or
        // not, reaches the else branch.
        return when (kind.toInt()) {
            0 -> {
                val content = captured as ContentLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                // The low bit and the low two bits of changed decide whether to run: changed = 3
                // passes (1, true), changed = 2 passes (0, false) and changed = 0 passes (0,
                // true). When the body is not run, skipToGroupEnd keeps the group's existing
                // content in place.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    content.render(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            1 -> {
                val __this = captured as GestureNode
                val f1 = p1 as Float
                val f2 = p2 as Float
                // The task is launched on the node's own scope and the branch returns true at
                // once, without waiting for the task to finish.
                __this.coroutineScope.launch(block = GestureTask(__this, f1, f2, null))
                true
            }

            2 -> {
                val __this = captured as RectPredicate
                val anchor = p1 as RectF
                val parent = p2 as RectF
                // Both rectangles are converted to the same bounds type so that overlaps,
                // containsOffset and center can be used on them.
                val anchorComposite = Geometry.toBounds(anchor)
                val parentComposite = Geometry.toBounds(parent)
                when (__this.mode) {
                    // A mode of 22 accepts any overlap with the parent; every other mode requires
                    // the anchor's centre to lie inside the parent.
                    22 -> anchorComposite.overlaps(parentComposite)
                    else -> parentComposite.containsOffset(anchorComposite.center())
                }
            }

            3 -> {
                val __this = captured as EntryRenamer
                val oldS = p1 as String
                val newS = p2 as String
                val repo = __this.repository
                val book = repo.snapshot().items.get(oldS)
                // The rename is queued only when the old key exists and the new key is free, so a
                // missing source or an existing target leaves the repository unchanged. The check
                // reads the snapshot, not the queue, so renames already queued are not taken into
                // account.
                if (book != null && repo.snapshot().items.containsKey(newS).not()) {
                    val newBook = QueuedChange(newS, book, 7)
                    repo.queue.enqueue(newBook)
                }
                Unit
            }

            4 -> {
                val query = captured as BookQuery
                val pattern = p1 as String
                // With a null Bundle the safe call yields null, so the id test then compares null
                // with query.id.
                val args = p2 as Bundle?
                if (pattern == "magic/{id}" &&
                    args?.getString("id") == query.id
                ) {
                    true
                } else {
                    false
                }
            }

            5 -> {
                val __this = captured as BackupPreview
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Column with 6-unit spacing, laid out as a layout node.
                    val alignment = AlignmentLambda(23)
                    val arrangement = SpacedArrangement(6.0f, alignment)
                    val modifier = Modifier
                    val measurePolicy = ColumnLayouts.columnPolicy(arrangement, NodeSetters.startAlignment, composer, 6)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, modifier)
                    val factory = UiNodes.Constructor
                    // The node has to be started and then created or reused before its properties
                    // are set. The composer is inserting only on first composition, and on later
                    // passes useNode reuses the existing node.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, locals, key hash and modifier are written to the node
                    // before any child text is emitted, and endNode closes the column after the
                    // last child.
                    ComposerSetters.set(composer, measurePolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, locals, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, materialized, UiNodes.SetModifier)
                    TextLabels.text(
                        "Made " + DateUtils.getRelativeTimeSpanString(__this.createdAt) + " with Pagefold " + __this.appVersion + ".",
                        null, TextColors.primary, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.body, composer, 0, 0, 131066,
                    )
                    // The separator between the counts is a middle dot character.
                    TextLabels.text(
                        UiHelpers.pluralize(__this.bookCount, "book") + " \u00B7 " + __this.seriesCount + " comics and manga series \u00B7 " + UiHelpers.pluralize(__this.highlightCount, "highlight") + ", notes and bookmarks",
                        null, TextColors.secondary, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.body, composer, 0, 0, 131066,
                    )
                    TextLabels.text(
                        if (__this.includesFiles) "Book files are included." else "Book files aren't included: books on your Pagefold account download when opened; others need adding again.",
                        null, TextColors.muted, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.caption, composer, 0, 0, 131066,
                    )
                    TextLabels.text(
                        "Everything is added to this phone; nothing here is deleted.",
                        null, TextColors.muted, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.caption, composer, 6, 0, 131066,
                    )
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            6 -> {
                val __this = captured as RestoreResult
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Column with 6-unit spacing, laid out as a layout node.
                    val alignment = AlignmentLambda(23)
                    val arrangement = SpacedArrangement(6.0f, alignment)
                    val modifier = Modifier
                    val measurePolicy = ColumnLayouts.columnPolicy(arrangement, NodeSetters.startAlignment, composer, 6)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, modifier)
                    val factory = UiNodes.Constructor
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, measurePolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, locals, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, materialized, UiNodes.SetModifier)
                    TextLabels.text(
                        UiHelpers.pluralize(__this.booksAdded, "book") + " added, " + __this.booksMerged + " already here " +
                            (if (__this.booksMerged == 1) "was" else "were") + " updated" +
                            " (" + UiHelpers.pluralize(__this.filesRestored, "file") + " restored).",
                        null, TextColors.secondary, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.body, composer, 0, 0, 131066,
                    )
                    TextLabels.text(
                        __this.seriesAdded.toString() + " series added, " + __this.seriesMerged + " updated. Their sources are installing now.",
                        null, TextColors.secondary, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.body, composer, 0, 0, 131066,
                    )
                    // Each optional line sits in a replace group with its own key, and the branch
                    // that emits nothing still opens and closes a group. This keeps the group
                    // structure the same size whichever branch runs.
                    if (__this.booksOnAccount > 0) {
                        composer.startReplaceGroup(2116155385)
                        TextLabels.text(
                            UiHelpers.pluralize(__this.booksOnAccount, "book") + " " + (if (__this.booksOnAccount == 1) "is" else "are") +
                                " on your Pagefold account" +
                                (if (__this.server != null) " (" + Uri.parse(__this.server).host + ")" else "") +
                                ". Sign in to download " + (if (__this.booksOnAccount == 1) "it when you open it" else "them when you open them") + ".",
                            null, TextColors.muted, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.caption, composer, 0, 0, 131066,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(2116473476)
                        composer.endReplaceGroup()
                    }
                    if (__this.booksWithoutFiles > 0) {
                        composer.startReplaceGroup(2116532283)
                        TextLabels.text(
                            UiHelpers.pluralize(__this.booksWithoutFiles, "book") + " " +
                                (if (__this.booksWithoutFiles == 1) "has" else "have") +
                                " no file on this phone. Add " +
                                (if (__this.booksWithoutFiles == 1) "it" else "them") +
                                " again from your device to read " + (if (__this.booksWithoutFiles == 1) "it" else "them") + ".",
                            null, TextColors.muted, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.caption, composer, 0, 0, 131066,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(2116817700)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            7 -> {
                (captured as SlotContent).render(UiHelpers.refreshFlags(1), p1 as Composer)
                Unit
            }

            8 -> {
                val composer = captured as Composer
                val contentFactory = p1 as Modifier
                val content = p2 as ModifierElement
                // The body combines the accumulated modifier in p1 with one element in p2. A
                // FactoryModifier is expanded by invoking its factory with this composer and
                // materializing the result, and any other element is appended as it is.
                contentFactory.then(
                    if (content is FactoryModifier) {
                        ModifierMaterializer.materializeComposed(
                            composer,
                            composedBlock<Function3<Modifier, Composer, Int, UiModifier>>(content.factory)
                                .invoke(Modifier, composer, 0),
                        )
                    } else {
                        content
                    },
                )
            }

            9 -> {
                val __this = captured as RememberTracker
                // The three type checks are independent, so one object that implements several
                // interfaces is handled by each matching block. The observer set is created lazily
                // on first use and stored back on the tracker.
                if (p2 is RememberedObserver) {
                    (__this.observers ?: ObserverSet().also { __this.observers = it }).put(p2)
                    __this.tracker.track(p2)
                }
                if (p2 is NodeLifecycle) {
                    __this.recordNode(p2)
                }
                if (p2 is Releasable) {
                    p2.release()
                }
                Unit
            }

            10 -> {
                val __this = captured as PanelState
                Panels.panel(__this, p1 as Composer, UiHelpers.refreshFlags(1))
                Unit
            }

            11 -> {
                val __this = captured as LabelSource
                val composer = p1 as Composer
                // Reading the label inside a replace group with a fixed key keeps this read in its
                // own group of the composition.
                composer.startReplaceGroup(666084174)
                val s = __this.label
                composer.endReplaceGroup()
                s
            }

            12 -> {
                val __this = captured as DialogState
                Dialogs.dialog(__this, p1 as Composer, UiHelpers.refreshFlags(1))
                Unit
            }

            13 -> {
                val __this = captured as DialogContent
                __this.render(UiHelpers.refreshFlags(1), p1 as Composer)
                Unit
            }

            // The completion value and optional cause are passed straight to the delegate, and its
            // result is returned.
            14 -> FutureKt.e(captured as CompletableDeferred<*>, p1, p2 as Throwable?)

            15 -> FutureKt.c(captured as Job, p1, p2 as Throwable?)

            16 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    throw NullPointerException()
                }
                // The skip happens only when the composer declines to execute.
                composer.skipToGroupEnd()
                Unit
            }

            17 -> {
                val __this = captured as ItemContent
                __this.render(UiHelpers.refreshFlags(1), p1 as Composer)
                Unit
            }

            18 -> {
                val pairs = captured as List<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Each list entry is a composable lambda, and each one gets its own leaf node,
                    // started, created or reused, keyed and ended around its invocation.
                    for (i in 0 until pairs.size) {
                        val function = pairs.get(i) as Function2<Composer, Int, Any?>
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val factory = NodeSetters.leafFactory
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
                        function.invoke(composer, 0)
                        composer.endNode()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            19 -> {
                val holder = captured as PositionHolder
                // Only p2 is used, and the holder moves to its packed offset.
                holder.moveTo((p2 as PointerOffset).packed)
                Unit
            }

            20 -> {
                val __this = captured as LinesHolder
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    for (line in __this.lines) {
                        // One bullet item is emitted per line, in list order.
                        Bullets.bulletItem(line, null, false, null, null, composer, 0, 30)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            21 -> {
                val __this = captured as RowContent
                __this.render(UiHelpers.refreshFlags(1), p1 as Composer)
                Unit
            }

            22 -> {
                val __this = captured as SheetAnchorSource
                val size = p1 as PackedSize
                val maxHeight = SizeLimits.maxHeight((p2 as SizeLimits).value)
                // A LinkedHashMap keeps insertion order, so the anchors are listed as Hidden, then
                // PartiallyExpanded, then Expanded.
                val map: MutableMap<SheetPosition, Float> = LinkedHashMap()
                var target = SheetPosition.Hidden
                // Hidden is always present, at an offset equal to the full maximum height.
                map[target] = maxHeight
                // The low 32 bits of the packed size hold the height.
                val height = (size.packed and 0xffffffffL).toInt().toFloat()
                val half = maxHeight / 2.0f
                // The half-height anchor is added only when the content is taller than half the
                // limit and partial expansion is not skipped. For example, maxHeight 1000 and
                // height 700 give Hidden 1000, PartiallyExpanded 500 and Expanded 300, while
                // height 300 gives Hidden 1000 and Expanded 700.
                if (height > half && !__this.skipPartiallyExpanded) {
                    map[SheetPosition.PartiallyExpanded] = half
                }
                val heightPx = (size.packed and 0xffffffffL).toInt()
                if (heightPx != 0) {
                    // Expanded is clamped at 0 when the content is taller than the limit, and it
                    // is left out for zero-height content.
                    map[SheetPosition.Expanded] = Math.max(0.0f, maxHeight - heightPx)
                }
                val anchors = AnchorMap(map)
                val ordinal = __this.sheetState.currentValue.value.ordinal
                // The target follows the current value's ordinal. Ordinal 0 keeps Hidden; ordinal
                // 1 moves to Expanded when present; ordinal 2 prefers PartiallyExpanded, then
                // Expanded, then stays Hidden. Any other ordinal reports no branch and returns
                // null.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            WhenFailures.noBranch()
                            return null
                        }
                        if (map.containsKey(SheetPosition.PartiallyExpanded)) {
                            target = SheetPosition.PartiallyExpanded
                        } else if (map.containsKey(SheetPosition.Expanded)) {
                            target = SheetPosition.Expanded
                        }
                    } else if (map.containsKey(SheetPosition.Expanded)) {
                        target = SheetPosition.Expanded
                    }
                }
                anchors to target
            }

            23 -> {
                val __this = captured as StateBroadcaster
                val set = p1 as Set<*>
                val ref = Ref.ObjectRef<List<SendChannel<Unit>>?>()
                // The walk over the observed set and the sends both run while the lock is held.
                synchronized(__this.lock) {
                    val observed = __this.observedSet
                    // The collector is called for each observed element and may put a list of
                    // channels into ref, which is read once the walk ends.
                    val function = ChangeCollector(set, __this, ref, 1) as Function1<Any?, Any?>
                    val elements = observed.elements
                    val metadata = observed.metadata
                    // Walks the occupied slots of the set's packed metadata.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            // Each Long in metadata packs eight one-byte slot entries, and slot j
                            // of Long i holds the element at index i * 8 + j. A Long that fails
                            // this mask test is skipped without looking at its bytes.
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // count is 8 for every Long before lastIndex and 7 at lastIndex:
                                // for i = lastIndex, (0).inv() is -1, and -1 ushr 31 is 1.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A byte below 128 marks a slot holding an element; shifting
                                    // by 8 moves the next byte into the low position.
                                    if ((slot and 0xffL) < 128L) {
                                        function.invoke(elements[(i shl 3) + j])
                                    }
                                    slot = slot shr 8
                                }
                                // A count other than 8 means the last Long has just been read, so
                                // the walk stops.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    val element = ref.element
                    if (element != null) {
                        for (index in 0 until element.size) {
                            // trySend does not suspend, so sending while the lock is held cannot
                            // block on a full channel.
                            element.get(index).trySend(Unit)
                        }
                    }
                }
                Unit
            }

            24 -> {
                val __this = captured as CellContent
                __this.render(UiHelpers.refreshFlags(1), p1 as Composer)
                Unit
            }

            25 -> {
                val __this: R2BasicWebView = captured as R2WebView
                val point = p2 as PointF
                // p1 is ignored. The tap point is forwarded only when a listener is set, and no
                // second argument is passed.
                val listener = __this.listener
                if (listener != null) {
                    (listener as ReaderViewListener).onTapAt(point, null)
                }
                Unit
            }

            26 -> {
                val __this = captured as UpdateLoop
                val set = p1 as Set<*>
                var continuation: CancellableContinuation<Unit>? = null
                synchronized(__this.stateLock) {
                    // Changes are recorded only while the loop state is at least Idle; below that,
                    // the set is dropped and no continuation is taken.
                    if (__this.state.value >= LoopState.Idle) {
                        val mutated = __this.pendingChanges
                        when (set) {
                            is SetWrapper -> {
                                // A SetWrapper is read through its backing set's slot metadata,
                                // the same walk as in kind 23, instead of through an iterator.
                                val bitSet = set.backing
                                val objs = bitSet.elements
                                val metadata = bitSet.metadata
                                // Walks the occupied slots of the set's packed metadata.
                                val lastIndex = metadata.size - 2
                                if (lastIndex >= 0) {
                                    var i = 0
                                    while (true) {
                                        var slot = metadata[i]
                                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                                            for (j in 0 until count) {
                                                if ((slot and 0xffL) < 128L) {
                                                    val ste = objs[(i shl 3) + j]
                                                    // A StateRecordHolder is recorded only when
                                                    // isTracked(1) holds, and every other object is
                                                    // recorded unconditionally.
                                                    if (ste !is StateRecordHolder || ste.isTracked(1)) {
                                                        mutated.add(ste)
                                                    }
                                                }
                                                slot = slot shr 8
                                            }
                                            if (count != 8) {
                                                break
                                            }
                                        }
                                        if (i == lastIndex) {
                                            break
                                        }
                                        i++
                                    }
                                }
                            }

                            else -> {
                                val it = set.iterator()
                                while (it.hasNext()) {
                                    val ste = it.next()
                                    if (ste !is StateRecordHolder || ste.isTracked(1)) {
                                        mutated.add(ste)
                                    }
                                }
                            }
                        }
                        // The continuation is taken while the lock is held, so only one caller
                        // gets it.
                        continuation = __this.takeContinuation()
                    }
                }
                // The continuation is resumed after the synchronized block, so the lock is no
                // longer held while the waiting coroutine is resumed; when nothing was taken, the
                // call is skipped.
                continuation?.resume(Unit)
                Unit
            }

            // The Int and the context element are passed straight to the delegate, and its result
            // is returned.
            27 -> SafeCollector_commonKt.a(captured as SafeCollector<*>, p1 as Int, p2 as CoroutineContext.Element)

            28 -> {
                val __this = captured as Ref.LongRef
                val change = p1 as PointerChange
                val offset = p2 as PointerOffset
                // The change is consumed before its offset is stored, and the stored value is the
                // packed offset from p2.
                change.consume()
                __this.element = offset.packed
                Unit
            }

            else -> {
                val __this = captured as ToggleGroup
                val checked = p2 as Boolean
                for (member in __this.members as Set<ToggleBinding>) {
                    // A value that is missing or not true counts as false.
                    val areEqual = member.target.values.get(p1) == true
                    // Each binding receives checked XOR its current value, so the result is true
                    // when exactly one of them is true. For example, checked true over a current
                    // true writes false, and over a missing value writes true.
                    member.target.write(p1, checked != areEqual)
                }
                Unit
            }
        }
    }
}
