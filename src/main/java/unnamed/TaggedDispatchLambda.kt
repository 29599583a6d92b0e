/*
 * Implements a one-argument function object that holds three untyped captured values and an opcode
 * byte, and runs one of eighteen unrelated jobs depending on that opcode. Each call of invoke
 * casts the captures and the argument to the types its branch expects. A lambda must therefore be
 * built with its captures in exactly the slots that branch reads; a mismatch shows up as a
 * ClassCastException when the lambda is called, not when it is created. The two secondary
 * constructors fix that ordering for opcodes 13 and 2. Most branches act by side effect and return
 * Unit; opcodes 5, 7, 9, 10 and 14 onward return a computed value.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.content.Context
import javax.xml.namespace.QName
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.JsonElement
import nl.adaptivity.xmlutil.serialization.XML
import nl.adaptivity.xmlutil.serialization.structure.SafeParentInfo
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.TextMenuAction as ReaderAction
import unnamed.TextMenuItemClick as MenuCallback
import unnamed.LabelSizeSource as SizeSource
import unnamed.StyledRange as Range2
import unnamed.EditorSession as LayoutListener
import unnamed.xml.g
import unnamed.xml.j
import unnamed.xml.l
import unnamed.semantics.put

/**
 * The captures are read only inside invoke, and whether each one is a scope, a ref, a state or a
 * callback depends entirely on opcode; nothing checks the combination at construction.
 * Ref.ObjectRef and Ref.BooleanRef captures are shared with whoever created the lambda, so writes
 * made here are visible to the creator after each call.
 */
class TaggedDispatchLambda(
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?,
    @JvmField val capture3: Any?,
    @JvmField val opcode: Byte
) : (Any?) -> Any? {

    /**
     * Reorders the arguments for the context-menu branch: the scope goes to capture1, the reader
     * to capture2 and the context to capture3, which matches the casts in opcode 13.
     */
    constructor(reader: ReaderController, scope: CoroutineScope, context: Context) :
        this(scope, reader, context, 13)

    /**
     * Places scope, description and controller in capture1, capture2 and capture3, which opcode 2
     * reads back as CoroutineScope, String and ControllerStateMachine.
     */
    constructor(description: String, controller: ControllerStateMachine, scope: CoroutineScope) :
        this(scope, description, controller, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // opcode is widened with toInt, so a negative byte keeps its sign, matches no numbered
        // branch and lands in the final XmlDescriptor branch like any value above 16.
        when (opcode.toInt()) {
            0 -> {
            val animator = capture1 as CoroutineScope
            val dr = capture2 as Widget
            val function = capture3 as (() -> Unit)
            // p must be a boxed Float; it is handed to WidgetUpdateBlock together with the widget.
            val float = p as Float
            // Launches the update in the captured scope without waiting: the branch returns Unit
            // as soon as the job is started. WidgetCompletion, carrying the captured callback, is
            // attached through invokeOnCompletion, which kotlinx.coroutines runs when the job
            // finishes, whether normally, by failure or by cancellation.
            animator.launch(
                block = WidgetUpdateBlock(dr, float, null, 1)
            ).invokeOnCompletion(WidgetCompletion(dr, function, 1))
            return Unit
        }
            1 -> {
            val keys = capture1 as Set<Any?>
            val holder = capture2 as ChannelHolder
            val collected = capture3 as Ref.ObjectRef<MutableList<SendChannel<*>>?>
            // Adds every SendChannel stored under key p to the shared list, but only when p is one
            // of the captured keys. The list in collected is created on the first channel found,
            // so it stays null when nothing matches.
            if (keys.contains(p)) {
                // A stored value is either a single channel or a packed set of channels; both
                // forms are appended to the same list.
                val found = holder.channels.get(p)
                if (found != null) {
                    if (found is ObjectSet) {
                        val set: PackedSet = found
                        val elements = set.elements
                        val metadata = set.metadata
                        // Metadata holds one control byte per slot, eight slots to a Long, plus
                        // one extra trailing word, so the last group to scan sits at metadata.size
                        // - 2; for a size of 3 that is index 1.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // skip groups whose slots are all empty or deleted
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // count is 8 for every group before the last and 7 for the
                                    // last. With lastIndex 1 and i = 0, (0 - 1).inv() is 0 and
                                    // shifts to 0, giving 8; with i = 1, (0).inv() is -1, its top
                                    // bit shifts down to 1, giving 7.
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        // A control byte below 128 has its high bit clear, which
                                        // marks an occupied slot. Shifting slot right by 8 after
                                        // each check brings the next slot's byte into the low
                                        // position.
                                        if ((0xffL and slot) < 128L) {
                                            // Slot j of group i is element i * 8 + j, so slot 3 of
                                            // group 2 is element 19.
                                            val channel = elements[(i shl 3) + j] as SendChannel<*>
                                            var list = collected.element
                                            if (list == null) {
                                                list = ArrayList()
                                                collected.element = list
                                            }
                                            list.add(channel)
                                        }
                                        slot = slot shr 8
                                    }
                                    // A short count means the last group has just been scanned, so
                                    // the loop ends here. The i == lastIndex check below covers
                                    // the case where the last group was skipped because all of its
                                    // slots were empty or deleted.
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
                    } else {
                        // Single-channel entries are cast directly; a stored value that is not a
                        // channel would throw here.
                        val channel = found as SendChannel<*>
                        var list = collected.element
                        if (list == null) {
                            list = ArrayList()
                            collected.element = list
                        }
                        list.add(channel)
                    }
                }
            }
            return Unit
        }
            2 -> {
            val description = capture2 as String
            val controller = capture3 as ControllerStateMachine
            val scope = capture1 as CoroutineScope
            val holder = p as PageItemHolder
            // The item's text is set before any action is decided, so it is written whether or not
            // the controller is open.
            PageItems.setText(holder, description)
            // isOpen is read once per call: the Close action is added only if the controller is
            // open at that moment, and a later change does not add or remove it.
            if (controller.isOpen) {
                val openBlock = ControllerOpenBlock(controller, scope)
                holder.put(PageActionType.Close, ActionBlock(null, openBlock))
            }
            return Unit
        }
            3 -> {
            val callOnBitmapUpdated: () -> Any? = capture1 as SizeSource
            val padding = capture2 as PaddingProvider
            val separatorComposable = capture3 as SliceLayout
            val drawerScope = p as ContentDrawer
            // The size source returns a BoxedSize whose packed Long holds two Float bit patterns;
            // the high 32 bits are read as the separator width and the low 32 bits as its
            // thickness.
            val size = (callOnBitmapUpdated.invoke() as BoxedSize).packedValue
            val separatorSize = Float.fromBits((size shr 32).toInt())
            // With no positive width there is nothing to clip to, so content is drawn unclipped in
            // the else branch; a NaN width also fails this test and takes that path.
            if (separatorSize > 0.0f) {
                val separatorThickness = drawerScope.toPx(4.0f)
                val canvas = drawerScope.canvas
                val paddingStart = drawerScope.toPx(padding.start(drawerScope.layoutDirection))
                val paddingEnd = drawerScope.toPx(padding.end(drawerScope.layoutDirection))
                // place receives the rounded separator width and the canvas width minus both
                // paddings, each padding resolved for the current layout direction. paddingStart
                // is then added back, so the result is shifted right by the start padding.
                val contentWidth = separatorComposable.place(
                    separatorSize.roundToInt(),
                    (Float.fromBits((canvas.size() shr 32).toInt()) - paddingStart - paddingEnd).roundToInt(),
                    drawerScope.layoutDirection
                ) + paddingStart
                val halfSeparatorSize = separatorSize / 2.0f
                val center = contentWidth + halfSeparatorSize
                // The clip covers the separator plus separatorThickness on each side, clamped to
                // the canvas. With contentWidth 100, separator width 20 and separatorThickness 4,
                // center is 110 and the clip runs from 96 to 124, or only to the canvas width when
                // that is smaller.
                val clampedLeft = (center - halfSeparatorSize - separatorThickness).coerceAtLeast(0.0f)
                val clampedRight = (center + halfSeparatorSize + separatorThickness)
                    .coerceAtMost(Float.fromBits((canvas.size() shr 32).toInt()))
                val thickness = Float.fromBits((size and 0xffffffffL).toInt())
                // The vertical bounds are centred on y = 0, so a thickness of 2 gives a clip from
                // -1 to 1 in the current coordinate space.
                val top = -thickness / 2.0f
                val bottom = thickness / 2.0f
                val drawContext = canvas.drawContext
                // The packed size is captured before save so the finally block can pass it to
                // CanvasStateHelper.restore. That undoes the clip even if drawContent throws.
                val previousSize = drawContext.packedSize()
                drawContext.canvas().save()
                try {
                    drawContext.transform
                        .clipRect(clampedLeft, top, clampedRight, bottom, 0)
                    drawerScope.drawContent()
                } finally {
                    CanvasStateHelper.restore(drawContext, previousSize)
                }
            } else {
                drawerScope.drawContent()
            }
            return Unit
        }
            4 -> {
            val method = capture1 as String
            val body = capture2 as JsonElement?
            val jsonMediaType = capture3 as SyncServerApi
            val builder = p as Request.Builder
            // A JSON body, when present, is serialised with toString and sent with the API's JSON
            // media type. With no body, GET and DELETE are sent without one, while any other
            // method, such as POST, gets the literal "{}".
            val requestBody = body?.toString()?.toRequestBody(jsonMediaType.jsonMediaType)
            ?: if (method != "GET" && method != "DELETE") "{}".toRequestBody(jsonMediaType.jsonMediaType) else null
            // method is passed through unchanged, and the comparisons above are case-sensitive, so
            // "get" is not treated as GET and would receive the "{}" body.
            builder.method(method, requestBody)
            return Unit
        }
            5 -> {
            val wi = capture1 as BundleSaveableStateHolder
            val bj = capture3 as ValueProvider
            @Suppress("UNUSED_VARIABLE")
            val scope = p as ContextHolder?
            val entry = wi.registry
            var result: Any? = null
            // capture2 is the key. A key not yet in the registry first has any value saved under
            // it removed from values, then is registered with the captured provider. A
            // SavedStateDisposal tagged 4, holding the holder, key and provider, is returned.
            if (!entry.contains(capture2)) {
                wi.values.remove(capture2)
                entry.set(capture2, bj)
                result = SavedStateDisposal(wi, capture2, bj, 4)
            } else {
                // A key already present is reported through KeyCheck.fail with the key and both
                // message fragments; on this path result stays null.
                KeyCheck.fail(capture2, " was used multiple times ", "Key ")
            }
            return result
        }
            6 -> {
            val handler = capture1 as CursorHandler
            val logger = capture2 as Logger2
            val emittedText = capture3 as Ref.BooleanRef
            val change = p as TextTransformation
            // change.position is the location passed to select; the change is consumed only when a
            // selection was actually made.
            val currentText = change.position
            val buffer = handler.controller
            var emitted = false
            // Selection needs an active buffer, non-empty text and an existing layout result; if
            // any of these is missing, nothing is selected and the change is left unconsumed.
            if (buffer.isActive() && buffer.value().annotated.text.length != 0) {
                val textState = buffer.textState
                if (textState != null && textState.layoutResult() != null) {
                    handler.select(buffer.value(), currentText, false, logger)
                    emitted = true
                }
            }

            if (emitted) {
                change.consume()
                // The shared flag is only ever set to true here and is never reset, so once any
                // call selects, it stays true for the creator to read.
                emittedText.element = true
            }
            return Unit
        }
            7 -> {
            val context = capture1 as Context
            val downloadState = capture2 as State<Any?>
            val installing = capture3 as MutableState<Any?>
            @Suppress("UNUSED_VARIABLE")
            val owner = p as ResumedOwner
            // A null or non-cached update state never leads to an install, and the is-check below
            // also smart-casts code for install.
            val code = downloadState.value as UpdateState?
            if (installing.value as Boolean) {
                val installer = AppContainers.from(context).installer
                // canRequestPackageInstalls is the Android permission check for installing
                // packages. The installing flag is cleared before install is called, so a later
                // run of this branch does not start a second install for the same request.
                if (context.packageManager.canRequestPackageInstalls() && code is CachedUpdateState) {
                    installing.value = false
                    AppContainers.from(context).installer.install(code)
                }
            }

            // A new Subscription is returned on every run, whether or not an install began.
            return Subscription()
        }
            8 -> {
            val chaptersState = capture1 as List<*>
            val mangaDownloadManager = capture2 as MangaDownloadManager
            val downloadedChaptersState = capture3 as State<Any?>
            val listScope = p as Result2
            // Registers one list item per chapter: the count is the list size, keys come from
            // IndexKeyLambda wrapping KeyLambda, content types come from ListLambda, and each
            // item's content comes from ItemLambda with the download manager and the
            // downloaded-chapters state.
            val keyLambda = KeyLambda(22)
            val size = chaptersState.size
            val indexKey = IndexKeyLambda(keyLambda, chaptersState, 6)
            val contentType = ListLambda(chaptersState, 28)
            val itemContent = ItemLambda(chaptersState, mangaDownloadManager, downloadedChaptersState, 6)
            // The item content is wrapped in a ComposableLambdaHolder with the fixed key shown and
            // true as its last argument.
            listScope.items(size, indexKey, contentType, ComposableLambdaHolder(802480018, itemContent, true))
            return Unit
        }
            9 -> {
            val first = capture1 as Series
            val ltime = capture2 as Long?
            val second = capture3 as Series
            val state = p as MangaState
            // Returns a new state instead of mutating the old one. first is stored under its id in
            // seriesById with lastChapterTimestamp set to ltime, which may be null, and a copy of
            // second is stored under its own id in previousEditionsByKey. Map plus replaces any
            // entry with the same id, so applying this twice yields the same maps.
            return state.copy(
                seriesById = state.seriesById + (first.info.id to first.copy(lastChapterTimestamp = ltime)),
                previousEditionsByKey = state.previousEditionsByKey + (second.info.id to second.copy())
            )
        }
            10 -> {
            val isEmptyTextSelectedForEmptyAnnotation = capture1 as Ref.BooleanRef
            val oldValue = capture2 as Range2
            val tmp = capture3 as StyleAnnotation?
            val old = p as Range2
            // The flag carries over between calls, so across successive calls an element is
            // rewritten only if the previous call saw an element equal to oldValue and this
            // element is a StyleAnnotation range with the same start and end as oldValue.
            val result = if (isEmptyTextSelectedForEmptyAnnotation.element) {
                val oldStyle = old.payload
                val end = old.end
                val start = old.start
                if (oldStyle is StyleAnnotation && start == oldValue.start && end == oldValue.end) {
                    // The rewritten range keeps its bounds and takes the captured annotation, or a
                    // fresh StyleAnnotation when none was captured.
                    Range2(start, end, tmp ?: StyleAnnotation())
                } else {
                    old
                }
            } else {
                old
            }
            // The flag is updated after the result is chosen, so it describes this element for the
            // next call. For ranges [A, A2, B] with the flag starting false, where A equals
            // oldValue and A2 has A's bounds and a StyleAnnotation payload, only A2 is rewritten.
            isEmptyTextSelectedForEmptyAnnotation.element = oldValue == old
            return result
        }
            11 -> {
            val app = capture1 as LayoutMeasurer
            val callback = capture2 as (EditorValue) -> Unit
            val lastMeasureResultRef = capture3 as Ref.ObjectRef<LayoutListener?>
            val list = p as List<*>
            // The listener is read from the shared ref before measuring, so a listener put into
            // that ref during measure is not notified of this result.
            val listener = lastMeasureResultRef.element
            val output = app.measure(list)
            if (listener != null) {
                // The listener receives the new output, with null as its first argument, before
                // the callback runs.
                listener.onLayout(null, output)
            }
            callback.invoke(output)
            return Unit
        }
            12 -> {
            val action = capture1 as EditAction
            val context = capture2 as EditorContext
            val undoEnabled = capture3 as Ref.BooleanRef
            val state = p as EditorState
            // Dispatches on the action's ordinal, so the numbers below follow the declaration
            // order of EditAction; reordering its constants would remap every case.
            when (action.ordinal) {
                0 -> {
                    // Horizontal moves clear preferredX first; the vertical line and page moves
                    // (10, 11 and 29 to 32) leave it as it is.
                    state.cursorState.preferredX = null
                    if (state.annotated.text.length > 0) {
                        // A collapsed selection moves one step. A range instead collapses to its
                        // start in left-to-right text, or to its end in right-to-left text, with
                        // no further move.
                        if (TextRange.getCollapsed(state.selection)) {
                            state.moveLeft()
                        } else {
                            val ltr = state.isLtr()
                            val range = state.selection
                            if (ltr) {
                                val offset = TextRange.getStart(range)
                                state.setSelection(offset, offset)
                            } else {
                                val offset = TextRange.getEnd(range)
                                state.setSelection(offset, offset)
                            }
                        }
                    }
                }
                1 -> {
                    state.cursorState.preferredX = null
                    if (state.annotated.text.length > 0) {
                        // Mirror of ordinal 0: a collapsed selection moves right, and a range
                        // collapses to its end in left-to-right text and to its start otherwise.
                        if (TextRange.getCollapsed(state.selection)) {
                            state.moveRight()
                        } else {
                            val ltr = state.isLtr()
                            val range = state.selection
                            if (ltr) {
                                val offset = TextRange.getEnd(range)
                                state.setSelection(offset, offset)
                            } else {
                                val offset = TextRange.getStart(range)
                                state.setSelection(offset, offset)
                            }
                        }
                    }
                }
                2 -> {
                    val cursor = state.cursorState
                    cursor.preferredX = null
                    val text = state.annotated.text
                    if (text.length > 0) {
                        // Word moves follow visual direction: in left-to-right text this moves to
                        // the next word offset, and in right-to-left text to the previous one. A
                        // null offset leaves the selection unchanged.
                        if (state.isLtr()) {
                            cursor.preferredX = null
                            if (text.length > 0) {
                                val offset = state.nextWordOffset()
                                if (offset != null) {
                                    val value = offset.toInt()
                                    state.setSelection(value, value)
                                }
                            }
                        } else {
                            cursor.preferredX = null
                            if (text.length > 0) {
                                val offset = state.previousWordOffset()
                                if (offset != null) {
                                    val value = offset.toInt()
                                    state.setSelection(value, value)
                                }
                            }
                        }
                    }
                }
                3 -> {
                    val cursor = state.cursorState
                    cursor.preferredX = null
                    val text = state.annotated.text
                    // The reverse word move swaps the two offset lookups used by ordinal 2.
                    if (text.length > 0) {
                        if (state.isLtr()) {
                            cursor.preferredX = null
                            if (text.length > 0) {
                                val offset = state.previousWordOffset()
                                if (offset != null) {
                                    val value = offset.toInt()
                                    state.setSelection(value, value)
                                }
                            }
                        } else {
                            cursor.preferredX = null
                            if (text.length > 0) {
                                val offset = state.nextWordOffset()
                                if (offset != null) {
                                    val value = offset.toInt()
                                    state.setSelection(value, value)
                                }
                            }
                        }
                    }
                }
                // Paragraph moves and plain line-boundary moves delegate entirely to the state,
                // including any handling of empty text.
                4 -> state.moveToNextParagraph()
                5 -> state.moveToPreviousParagraph()
                6 -> state.moveToLineStart()
                7 -> state.moveToLineEnd()
                8 -> {
                    state.cursorState.preferredX = null
                    if (state.annotated.text.length > 0) {
                        // Ordinals 8 and 9 pick the line start or end by direction, so in
                        // right-to-left text ordinal 8 goes to the line end.
                        if (state.isLtr()) {
                            state.moveToLineStart()
                        } else {
                            state.moveToLineEnd()
                        }
                    }
                }
                9 -> {
                    state.cursorState.preferredX = null
                    if (state.annotated.text.length > 0) {
                        if (state.isLtr()) {
                            state.moveToLineEnd()
                        } else {
                            state.moveToLineStart()
                        }
                    }
                }
                10 -> if (state.annotated.text.length > 0) {
                    val layoutResult = state.textLayout
                    // Vertical moves need a text layout; when it is null, the cursor stays where
                    // it is.
                    if (layoutResult != null) {
                        val textPos = state.verticalOffset(layoutResult, -1)
                        state.setSelection(textPos, textPos)
                    }
                }
                11 -> if (state.annotated.text.length > 0) {
                    val layoutResult = state.textLayout
                    if (layoutResult != null) {
                        val textPos = state.verticalOffset(layoutResult, 1)
                        state.setSelection(textPos, textPos)
                    }
                }
                // Ordinals 12 and 48 change nothing.
                12, 48 -> {
                }
                13 -> if (state.annotated.text.length > 0) {
                    val viewport = state.viewportLayout
                    // Page moves use the viewport layout rather than the text layout; with no
                    // viewport, there is no move.
                    if (viewport != null) {
                        val textPos = state.pageOffset(viewport, -1)
                        state.setSelection(textPos, textPos)
                    }
                }
                14 -> if (state.annotated.text.length > 0) {
                    val viewport = state.viewportLayout
                    if (viewport != null) {
                        val textPos = state.pageOffset(viewport, 1)
                        state.setSelection(textPos, textPos)
                    }
                }
                15 -> {
                    state.cursorState.preferredX = null
                    if (state.annotated.text.length > 0) {
                        // Moving to either end of the text collapses the selection there; for a
                        // 10-character text, ordinal 16 sets the selection to 10..10.
                        state.setSelection(0, 0)
                    }
                }
                16 -> {
                    state.cursorState.preferredX = null
                    val annotated = state.annotated
                    if (annotated.text.length > 0) {
                        val textLength = annotated.text.length
                        state.setSelection(textLength, textLength)
                    }
                }
                // Clipboard actions go through the context's selection manager rather than the
                // state; copy receives false.
                17 -> context.selectionManager.copy(false)
                18 -> context.selectionManager.paste()
                19 -> context.selectionManager.cut()
                20 -> {
                    // Each delete variant passes a different ValueMapper tag to deleteCommands;
                    // when the result is null, no commands are applied.
                    val commands = state.deleteCommands(ValueMapper(9))
                    if (commands != null) {
                        context.applyCommands(commands)
                    }
                }
                21 -> {
                    val commands = state.deleteCommands(ValueMapper(10))
                    if (commands != null) {
                        context.applyCommands(commands)
                    }
                }
                22 -> {
                    val commands = state.deleteCommands(ValueMapper(11))
                    if (commands != null) {
                        context.applyCommands(commands)
                    }
                }
                23 -> {
                    val commands = state.deleteCommands(ValueMapper(12))
                    if (commands != null) {
                        context.applyCommands(commands)
                    }
                }
                24 -> {
                    val commands = state.deleteCommands(ValueMapper(13))
                    if (commands != null) {
                        context.applyCommands(commands)
                    }
                }
                25 -> {
                    val commands = state.deleteCommands(ValueMapper(14))
                    if (commands != null) {
                        context.applyCommands(commands)
                    }
                }
                26 -> {
                    state.cursorState.preferredX = null
                    val annotated = state.annotated
                    if (annotated.text.length > 0) {
                        // Select-all spans 0 to the text length; empty text keeps its current
                        // selection.
                        state.setSelection(0, annotated.text.length)
                    }
                }
                27 -> {
                    state.moveLeft()
                    // Ordinals 27 to 42 perform the same move as the matching plain action and
                    // then call extendSelection.
                    state.extendSelection()
                }
                28 -> {
                    state.moveRight()
                    state.extendSelection()
                }
                29 -> {
                    if (state.annotated.text.length > 0) {
                        val layoutResult = state.textLayout
                        if (layoutResult != null) {
                            val textPos = state.verticalOffset(layoutResult, -1)
                            state.setSelection(textPos, textPos)
                        }
                    }
                    state.extendSelection()
                }
                30 -> {
                    if (state.annotated.text.length > 0) {
                        val layoutResult = state.textLayout
                        if (layoutResult != null) {
                            val textPos = state.verticalOffset(layoutResult, 1)
                            state.setSelection(textPos, textPos)
                        }
                    }
                    state.extendSelection()
                }
                31 -> {
                    if (state.annotated.text.length > 0) {
                        val viewport = state.viewportLayout
                        if (viewport != null) {
                            val textPos = state.pageOffset(viewport, -1)
                            state.setSelection(textPos, textPos)
                        }
                    }
                    state.extendSelection()
                }
                32 -> {
                    if (state.annotated.text.length > 0) {
                        val viewport = state.viewportLayout
                        if (viewport != null) {
                            val textPos = state.pageOffset(viewport, 1)
                            state.setSelection(textPos, textPos)
                        }
                    }
                    state.extendSelection()
                }
                33 -> {
                    state.cursorState.preferredX = null
                    if (state.annotated.text.length > 0) {
                        state.setSelection(0, 0)
                    }
                    state.extendSelection()
                }
                34 -> {
                    state.cursorState.preferredX = null
                    val annotated = state.annotated
                    if (annotated.text.length > 0) {
                        val textLength = annotated.text.length
                        state.setSelection(textLength, textLength)
                    }
                    state.extendSelection()
                }
                35 -> {
                    val cursor = state.cursorState
                    cursor.preferredX = null
                    val text = state.annotated.text
                    if (text.length > 0) {
                        if (state.isLtr()) {
                            cursor.preferredX = null
                            if (text.length > 0) {
                                val offset = state.previousWordOffset()
                                if (offset != null) {
                                    val value = offset.toInt()
                                    state.setSelection(value, value)
                                }
                            }
                        } else {
                            cursor.preferredX = null
                            if (text.length > 0) {
                                val offset = state.nextWordOffset()
                                if (offset != null) {
                                    val value = offset.toInt()
                                    state.setSelection(value, value)
                                }
                            }
                        }
                    }
                    state.extendSelection()
                }
                36 -> {
                    val cursor = state.cursorState
                    cursor.preferredX = null
                    val text = state.annotated.text
                    if (text.length > 0) {
                        if (state.isLtr()) {
                            cursor.preferredX = null
                            if (text.length > 0) {
                                val offset = state.nextWordOffset()
                                if (offset != null) {
                                    val value = offset.toInt()
                                    state.setSelection(value, value)
                                }
                            }
                        } else {
                            cursor.preferredX = null
                            if (text.length > 0) {
                                val offset = state.previousWordOffset()
                                if (offset != null) {
                                    val value = offset.toInt()
                                    state.setSelection(value, value)
                                }
                            }
                        }
                    }
                    state.extendSelection()
                }
                37 -> {
                    state.moveToNextParagraph()
                    state.extendSelection()
                }
                38 -> {
                    state.moveToPreviousParagraph()
                    state.extendSelection()
                }
                39 -> {
                    state.moveToLineStart()
                    state.extendSelection()
                }
                40 -> {
                    state.moveToLineEnd()
                    state.extendSelection()
                }
                41 -> {
                    state.cursorState.preferredX = null
                    if (state.annotated.text.length > 0) {
                        if (state.isLtr()) {
                            state.moveToLineStart()
                        } else {
                            state.moveToLineEnd()
                        }
                    }
                    state.extendSelection()
                }
                42 -> {
                    state.cursorState.preferredX = null
                    if (state.annotated.text.length > 0) {
                        if (state.isLtr()) {
                            state.moveToLineEnd()
                        } else {
                            state.moveToLineStart()
                        }
                    }
                    state.extendSelection()
                }
                43 -> {
                    state.cursorState.preferredX = null
                    if (state.annotated.text.length > 0) {
                        val selection = state.selection
                        // selection packs two Ints into a Long. The low 32 bits are taken here as
                        // the end, so the selection collapses to its end.
                        val end = (selection and 0xffffffffL).toInt()
                        state.setSelection(end, end)
                    }
                }
                44 -> {
                    // Enter inserts a newline in multi-line fields. In single-line fields it
                    // performs the field's IME action instead and stores the Boolean that perform
                    // returns in the shared flag.
                    if (!context.singleLine) {
                        context.applyCommands(listOf(CommitTextCommand("\n", 1)))
                    } else {
                        val imeActions = context.fieldState.imeActions
                        val imeAction = context.imeAction
                        undoEnabled.element = imeActions.owner.performer.perform(imeAction)
                    }
                }
                45 -> {
                    if (!context.singleLine) {
                        // Tab is inserted only in multi-line fields; single-line fields report
                        // false through the shared flag.
                        context.applyCommands(listOf(CommitTextCommand("\t", 1)))
                    } else {
                        undoEnabled.element = false
                    }
                }
                46 -> {
                    var restored: EditorValue? = null
                    // Undo first records the current text and selection into history. It then pops
                    // the top of undoStack only when there is an entry below it, so the bottom
                    // entry is never removed.
                    context.history.record(state.originalValue.copy(state.annotated, state.selection))
                    val history = context.history
                    val top = history.undoStack
                    if (top != null) {
                        val previous = top.next
                        if (previous != null) {
                            history.undoStack = previous
                            // storedChars drops by the popped value's text length, the popped
                            // value is pushed onto the redo stack, and the entry now on top
                            // becomes the restored value. With stack A then B on top, B moves to
                            // redo and A is restored.
                            history.storedChars -= (top.item as EditorValue).annotated.text.length
                            val current = top.item as EditorValue
                            val redoTop = history.redoStack
                            history.redoStack = StackNode(redoTop, current, 14)
                            restored = previous.item as EditorValue
                        }
                    }
                    if (restored != null) {
                        // onValueChange is called only when an entry was actually popped.
                        context.onValueChange.invoke(restored)
                    }
                }
                47 -> {
                    var restored: EditorValue? = null
                    val history = context.history
                    val top = history.redoStack
                    if (top != null) {
                        // Redo pops the top of redoStack, pushes it onto undoStack, adds its text
                        // length to storedChars and restores it; unlike undo, it records nothing
                        // first.
                        history.redoStack = top.next
                        val current = top.item as EditorValue
                        val undoTop = history.undoStack
                        history.undoStack = StackNode(undoTop, current, 14)
                        val storedChars = history.storedChars
                        history.storedChars = current.annotated.text.length + storedChars
                        restored = top.item as EditorValue
                    }
                    if (restored != null) {
                        context.onValueChange.invoke(restored)
                    }
                }
                else -> {
                    // Any other ordinal goes to Branches.unreachable, and the branch returns null
                    // instead of Unit.
                    Branches.unreachable()
                    return null
                }
            }
            return Unit
        }
            13 -> {
            val reader = capture2 as ReaderController
            val viewModel = capture1 as CoroutineScope
            val context = capture3 as Context
            val menu = p as ContextMenuHolder
            // The menu items sit between two uses of the same divider separator, one added first
            // and one last. Each item is added only when its condition holds, but its callback is
            // built either way.
            val items = menu.items
            val separator = Separator.DIVIDER
            items.add(separator)
            // Cut needs a non-empty selection, an editable field, a transformation that is not a
            // SpecialSource and a clipboard; copy drops only the editable requirement.
            val hasCutItem = !TextRange.getCollapsed(reader.value().selection) && reader.isEditable() &&
                reader.transformation !is SpecialSource && reader.clipboard != null
            // Cut, copy and paste each wrap a CoreConfiguration for the same reader, tagged 1, 2
            // or 3, in a TaskRunner2 bound to the captured scope, and pass it to a MenuCallback
            // tagged 17.
            val cutAction = TaskRunner2(viewModel, CoreConfiguration(reader, null, 1), 14)
            val cutCallback = MenuCallback(cutAction, null, 17)
            if (hasCutItem) {
                items.add(
                    ContentHolder(
                        BorderModifier.cutKey,
                        context.resources.getString(android.R.string.cut),
                        android.R.attr.actionModeCutDrawable,
                        cutCallback
                    )
                )
            }
            val hasCopyItem = !TextRange.getCollapsed(reader.value().selection) &&
                reader.transformation !is SpecialSource && reader.clipboard != null
            val copyAction = TaskRunner2(viewModel, CoreConfiguration(reader, null, 2), 14)
            val copyCallback = MenuCallback(copyAction, null, 17)
            if (hasCopyItem) {
                items.add(
                    ContentHolder(
                        BorderModifier.copyKey,
                        context.resources.getString(android.R.string.copy),
                        android.R.attr.actionModeCopyDrawable,
                        copyCallback
                    )
                )
            }
            // Paste depends on the canPasteState value read at this moment, not on the selection.
            val canPaste = reader.isEditable() && reader.canPasteState.value && reader.clipboard != null
            val pasteAction = TaskRunner2(viewModel, CoreConfiguration(reader, null, 3), 14)
            val pasteCallback = MenuCallback(pasteAction, null, 17)
            if (canPaste) {
                items.add(
                    ContentHolder(
                        BorderModifier.pasteKey,
                        context.resources.getString(android.R.string.paste),
                        android.R.attr.actionModePasteDrawable,
                        pasteCallback
                    )
                )
            }

            // Offered while the selection does not already cover the whole text.
            val canSelectAll = TextRange.getLength(reader.value().selection) != reader.value().annotated.text.length
            val selectAction = ReaderAction(reader, 0)
            val deselectAction = ReaderAction(reader, 1)
            // Select-all passes both reader actions to its callback: the one tagged 1 first and
            // the one tagged 0 second.
            val selectAllCallback = MenuCallback(deselectAction, selectAction, 17)
            if (canSelectAll) {
                items.add(
                    ContentHolder(
                        BorderModifier.selectAllKey,
                        context.resources.getString(android.R.string.selectAll),
                        android.R.attr.actionModeSelectAllDrawable,
                        selectAllCallback
                    )
                )
            }

            val autofill = MenuItemKind.Autofill
            // Autofill is offered only for an editable field with a collapsed selection, using the
            // key, label and icon from MenuItemKind.Autofill.
            val canAutofill = reader.isEditable() && TextRange.getCollapsed(reader.value().selection)
            val autofillAction = ReaderAction(reader, 2)
            val autofillCallback = MenuCallback(autofillAction, null, 17)
            if (canAutofill) {
                items.add(
                    ContentHolder(
                        autofill.key,
                        context.resources.getString(autofill.labelRes),
                        autofill.iconAttr,
                        autofillCallback
                    )
                )
            }

            items.add(separator)
            return Unit
        }
            // Opcodes 14 to 16 pass the three captures and p, in that order, to XML.j, XML.l and
            // XML.g and return whatever those calls return; the branches differ only in the type
            // the second capture is cast to.
            14 -> return XML.j(capture1 as XML, capture2 as KSerializer<*>, capture3 as QName, p as XML.XmlCodecConfig)
            15 -> return XML.l(capture1 as XML, capture2 as DeserializationStrategy<*>, capture3 as QName, p as XML.XmlCodecConfig)
            16 -> return XML.g(capture1 as XML, capture2 as SerializationStrategy<*>, capture3 as QName, p as XML.XmlCodecConfig)
            else -> return XmlDescriptor.c(capture1 as XML.XmlCodecConfig, capture2 as SafeParentInfo, capture3 as SafeParentInfo, p as XmlDescriptor)
        }
    }
}
