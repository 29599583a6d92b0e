/*
 * Runs one of four callback bodies chosen by mode, using seven untyped fields whose roles change
 * with the mode. The two secondary constructors fix the field order for modes 1 and 2, while modes
 * 0 and 3 are built through the primary constructor. invoke casts each field to the type its
 * branch expects, so a value passed in the wrong slot fails with a ClassCastException only when
 * that branch runs.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.content.Context
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Coroutine bodies selected by [mode]:
 * - Mode 0: when the reader mode is off and the settled index differs from the last
 *   one, publishes the position index, clears [extra] and stores the settled index.
 * - Mode 1: when the two indices agree, enqueues image requests for the pages after
 *   the current position, up to the configured preload count.
 * - Mode 2: when the series is not loaded, marks it as loading, clears the error and
 *   launches the load on the captured scope.
 * - Mode 3: once the transition has settled, marks every visible entry complete and
 *   drops all scores except the one of the target entry.
 */
class CallbackExecutor(
    val subject: Any?,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val state: State<*>,
    val extra: Any?,
    val mode: Byte,
) {

    /**
     * Maps config to subject, last and callsite to primary and secondary, position to tertiary,
     * pages to state and context to extra, which are the slots mode 1 reads.
     */
    constructor(
        context: Context,
        config: MangaReaderPrefs,
        pages: MutableState<*>,
        last: Flags2,
        callsite: Flags2,
        position: Flags2,
    ) : this(config, last, callsite, position, pages, context, 1)

    /**
     * Maps series to subject, launchScope to primary, manager to secondary, hash to tertiary,
     * loaded to state and error to extra, which are the slots mode 2 reads.
     */
    constructor(
        series: Series,
        launchScope: CoroutineScope,
        loaded: MutableState<*>,
        error: MutableState<*>,
        manager: MangaDownloadManager,
        hash: String,
    ) : this(series, launchScope, manager, hash, loaded, error, 2)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode.toInt()) {
            0 -> {
                val s = subject as MangaReaderPrefs
                val last = primary as Flags2
                val callsite = secondary as Flags2
                // The index comparison keeps a repeat of the same settled index from publishing
                // again, and a negative callsite index is ignored.
                if (!s.mode.isEnabled()
                    && last.index() != callsite.index()
                    && callsite.index() >= 0
                ) {
                    (state as MutableState<Any?>).value = (tertiary as Flags2).index()
                    (extra as MutableState<Any?>).value = null
                    // Storing the index here makes the second condition false on the next call
                    // with the same value.
                    last.setIndex(callsite.index())
                }
            }
            1 -> {
                val position = tertiary as Flags2
                val ctx = extra as Context
                val pages = state.value as List<*>? ?: return
                if ((primary as Flags2).index() != (secondary as Flags2).index()) return
                val loader = LoaderProvider.loaderFor(ctx)
                // Example: position 3, preload 2 and 10 pages request pages 4 and 5. At position 9
                // the range is 10..9 and empty, and an empty list gives an upper bound of -1, so
                // nothing is enqueued.
                for (i in position.index() + 1..min(pages.size - 1, position.index() + (subject as MangaReaderPrefs).preload)) {
                    val builder = ImageRequestBuilder(ctx)
                    builder.data = pages[i]
                    val request = builder.build()
                    loader.enqueue(request)
                }
            }
            2 -> {
                if (!(subject as Series).loaded) {
                    val launchScope = primary as CoroutineScope
                    val loaded = state as MutableState<Any?>
                    val error = extra as MutableState<Any?>
                    val manager = secondary as MangaDownloadManager
                    val hash = tertiary as String
                    loaded.value = true
                    error.value = null
                    launchScope.launch { manager.loadLibraryEntry(hash, error, loaded) }
                }
            }
            else -> {
                val tracker = subject as TransitionTracker
                val current = tracker.source.current()
                val target = tracker.target
                // Proceeds only when the source's current value equals the target and either the
                // controller's last stack entry is null, which includes an empty stack, or the
                // target is the secondary entry.
                if (current == target.value
                    && ((primary as EntryController).stack.entries.lastOrNull() as StackEntry? == null
                        || target.value == secondary as StackEntry)
                ) {
                    val stateVal = extra as MutationScope
                    for (item in state.value as List<*>) {
                        stateVal.entryState().markComplete(item as StackEntry)
                    }
                    // drop every score whose key is not the target entry's id
                    val scores = tertiary as KeyScoreMap
                    val metadata = scores.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            // A word that matches the fixed pattern after this masking is skipped
                            // whole, and any other word is scanned one byte per slot.
                            if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                // count is 8 before the last group and 7 at it. With lastIndex 3,
                                // group 1 gives (-2).inv() = 1 and 1 ushr 31 = 0, so 8, while
                                // group 3 gives -1 ushr 31 = 1, so 7.
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    // Only a slot whose low byte is below 128 holds a key to
                                    // compare.
                                    if ((word and 0xffL) < 128L) {
                                        val index = (group shl 3) + slot
                                        val key = scores.keys[index]
                                        if (key as String? != (target.value as StackEntry).id) {
                                            scores.size--
                                            val words = scores.metadata
                                            val capacity = scores.capacity
                                            val wordIndex = index shr 3
                                            val shift = (index and 7) shl 3
                                            // Writes 254 into this slot's byte, and because that
                                            // is not below 128, later scans pass over the slot.
                                            val updated = (words[wordIndex] and (255L shl shift).inv()) or (254L shl shift)
                                            words[wordIndex] = updated
                                            words[(((index - 7) and capacity) + (capacity and 7)) shr 3] = updated
                                            scores.keys[index] = null
                                        }
                                    }
                                    // Shifting moves the next slot's byte into the low eight bits
                                    // tested above.
                                    word = word shr 8
                                }
                                // A count below 8 means the last group has just been scanned, so
                                // the loop ends.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                }
            }
        }
    }
}
