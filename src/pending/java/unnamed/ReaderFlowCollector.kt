/*
 * Implements a FlowCollector whose behavior is picked by kind, with target and argument holding
 * what that kind needs: a downstream collector, navigator, view model, animator, scope or mutable
 * state. Kinds 1, 2 and 4 filter or map a value and re-emit it to target. Kind 0 turns annotations
 * into navigator decorations, and kind 6 animates or sets a color. Kinds 3 and 5 keep a list of
 * open events whose contents or newest entry decide what is shown. Any other kind forwards the
 * value to target's dispatch.
 */
package unnamed

import android.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONObject
import top.almedor.plothaven.feature.reader.EbookReaderActivity

@Suppress("UNCHECKED_CAST")
class ReaderFlowCollector(
    val target: Any?,
    val argument: Any?,
    val kind: Byte,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val annotations = value as List<Annotation>
                // target must be a ReaderNavigator; one that is not a DecoratingNavigator makes
                // this kind do nothing.
                val fragment = (target as ReaderNavigator) as? DecoratingNavigator
                if (fragment != null) {
                    val decorations = annotations.mapNotNull { annotation ->
                        // Annotations whose stored locator cannot be parsed are skipped
                        val anchor = runCatching { TextLocations.fromJson(JSONObject(annotation.locatorJson)) }.getOrNull() ?: return@mapNotNull null
                        // The note flag is set only for NOTE annotations; the color comes from the
                        // stored color string.
                        Decoration(annotation.id, anchor, DecorationStyle(Color.parseColor(annotation.color), annotation.type == AnnotationKind.NOTE))
                    }
                    // The full list is passed under the group name "annotations" on every
                    // emission.
                    fragment.applyDecorations(decorations, "annotations")
                }
            }
            1 -> {
                val collector = target as FlowCollector<Any?>
                val state = value as BookLibraryState
                // Keeps the current book's annotations except bookmarks and emits them even when
                // none remain.
                val filterableAnnotations = state.annotations.filter { 
                    (it as Annotation).bookId == (argument as EbookReaderActivity).bookId && it.type != AnnotationKind.BOOKMARK
                }
                collector.emit(filterableAnnotations)
            }
            2 -> {
                val collector = target as FlowCollector<Any?>
                // argument is the mapping function; its result is emitted unchanged.
                val mapped = (argument as kotlin.jvm.functions.Function1<Any?, Any?>).invoke(value)
                collector.emit(mapped)
            }
            3 -> {
                val event = value as ContentSource
                val errors = target as ArrayList<ContentSource>
                // Duplicates are each added and a clear removes one matching origin, so the flag
                // stays true until every copy is cleared.
                when (event) {
                    is ErrorOccurredEvent -> errors.add(event)
                    is ErrorClearedEvent -> errors.remove(event.origin)
                    else -> {}
                }
                val mutableState = argument as MutableValueState<Boolean>
                mutableState.value = errors.isNotEmpty()
            }
            4 -> {
                val collector = target as FlowCollector<Any?>
                val readerState = value as ReaderState
                // Nothing is emitted when no TocEntry exists.
                val firstChapter = readerState.entries.firstOrNull { it is TocEntry } as? TocEntry
                if (firstChapter != null) collector.emit(firstChapter)
            }
            5 -> {
                val event = value as ContentSource
                if (event is ReaderEvent) {
                    val vm = target as ReaderViewModel
                    // Reader events queue on pendingEvents until the view model is attached.
                    if (vm.attached) {
                        vm.handleReaderEvent(event)
                    } else {
                        vm.pendingEvents.push(event)
                    }
                } else {
                    val vm = target as ReaderViewModel 
                    val scope = argument as CoroutineScope
                    var chapterError = vm.indicatorLayer
                    // Created once, on the first non-reader event: transparent, empty log, copying
                    // active and onChange, with invalidate before it is stored.
                    if (chapterError == null) {
                        val acc = vm.active
                        val emb = vm.onChange
                        chapterError = IndicatorLayer()
                        chapterError.active = acc
                        chapterError.onChange = emb
                        chapterError.alpha = Animations.animatable(0.0f)
                        chapterError.interactions = ArrayList<ContentSource>()
                        Invalidations.invalidate(vm)
                        vm.indicatorLayer = chapterError
                    }
                    val log = chapterError.interactions as ArrayList<ContentSource>
                    // Start events append and end events remove their origin, so the log is a
                    // stack of open interactions; other events return before any visibility
                    // change.
                    when (event) {
                        is ArticleAddedEvent -> log.add(event)
                        is ArticleRemovedEvent -> log.remove(event.origin)
                        is ErrorOccurredEvent -> log.add(event)
                        is ErrorClearedEvent -> log.remove(event.origin)
                        is DragStartEvent -> log.add(event)
                        is DragStopEvent -> log.remove(event.origin)
                        is DragCancelEvent -> log.remove(event.origin)
                        else -> return
                    }
                    // The newest open entry is shown, e.g. an error then a drag start shows the
                    // drag, and stopping the drag shows the error again.
                    val newVisible = log.lastOrNull()
                    // onChange and animations run only when the visible entry changes.
                    if (chapterError.current != newVisible) {
                        if (newVisible != null) {
                            chapterError.onChange.invoke()
                            // Each visible kind fades to its own low alpha, from 0.08 for articles
                            // up to 0.16 for drags.
                            val progress = when (newVisible) {
                                is ArticleAddedEvent -> 0.08f
                                is ErrorOccurredEvent -> 0.1f
                                is DragStartEvent -> 0.16f
                                else -> 0f
                            }
                            val speed = when (newVisible) {
                                is ArticleAddedEvent -> DefaultSpecs.spec
                                is ErrorOccurredEvent -> Tween(45, Easings.standard, 2)
                                is DragStartEvent -> Tween(45, Easings.standard, 2)
                                else -> DefaultSpecs.spec
                            }
                            scope.launch { chapterError.alpha.animateTo(progress, speed) }
                        } else {
                            // With the log empty, the fade-out spec follows the entry that was
                            // visible, and drags get their own Tween.
                            val msg = chapterError.current
                            val speed = when (msg) {
                                is ArticleAddedEvent -> DefaultSpecs.spec
                                is ErrorOccurredEvent -> DefaultSpecs.spec
                                is DragStartEvent -> Tween(150, Easings.standard, 2)
                                else -> DefaultSpecs.spec
                            }
                            scope.launch { chapterError.alpha.animateTo(0f, speed) }
                        }
                        // Updated right after launching, so the next event compares against the
                        // new entry while the animation runs.
                        chapterError.current = newVisible
                    }
                }
            }
            6 -> {
                val colorValue = value as ColorValue
                val targetColor = colorValue.packedValue
                val animatable = target as ColorAnimator
                val currentValue = (animatable.current() as ColorValue).packedValue
                // 0x7FC000007FC00000 marks an unspecified value; animate only when both values
                // are specified and their low halves differ
                if ((currentValue and 0x7fffffff7fffffffL) != 9205357640488583168L && (targetColor and 0x7fffffff7fffffffL) != 9205357640488583168L && 
                    Float.fromBits((currentValue and 0xFFFFFFFFL).toInt()) != Float.fromBits((targetColor and 0xFFFFFFFFL).toInt())) {
                    (argument as CoroutineScope).launch { 
                        animatable.animateTo(targetColor)
                    }
                } else {
                    // Reached when either value is unspecified or the low halves match, so a
                    // change only in the high half is set directly.
                    animatable.update(colorValue)
                }
            }
            else -> {
                // Other kinds pass argument and the event to target's dispatch.
                val viewModel = target as Dispatcher
                viewModel.dispatch(argument as ScheduleTarget, value as ScheduleEvent)
            }
        }
    }
}
