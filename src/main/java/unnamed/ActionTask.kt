/*
 * Holds a single invokable value that runs one of 29 numbered small actions, or a fallback, on two
 * stored arguments. The caller picks the action with a byte opcode when building the object, and
 * `invoke` casts each argument to the type that branch needs. The class keeps no state of its own.
 * Branches work through objects they are handed, such as compose state holders, refs, channels,
 * repositories and locks. Most branches return Unit, but opcodes 2, 14, 15, 17 and 28 and the
 * fallback return values to the caller.
 */
package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import android.content.Context
import android.view.KeyEvent
import android.widget.Toast
import androidx.work.impl.Schedulers
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import top.almedor.plothaven.feature.audio.AudiobookActivity
import unnamed.AccessibilityScrollHost as SemanticsHost
import unnamed.ScrollObservation as DragState
import unnamed.LinkAnnotatorScope as ResultHolder
import androidx.compose.ui.text.AnnotatedString as FileResult2

// Runs one of several small actions, picked by [opcode], over the two captured arguments.
class ActionTask(
    val firstArg: Any?,
    val secondArg: Any?,
    val opcode: Byte,
) : () -> Any? {
    /**
     * The dispatch uses `opcode.toInt()`, so any value outside 0..28, negative bytes included,
     * goes to the else branch. The else branch expects a CompositionImpl as the first argument,
     * and a mismatched argument throws ClassCastException at its first cast.
     */
    override fun invoke(): Any? = when (opcode.toInt()) {
        0 -> {
            (secondArg as MutableState<Any?>).value = firstArg as ArrayList<*>
        }

        1 -> {
            val c = firstArg as ImportItem
            val d = secondArg as (String) -> Unit
            val d1 = c.bookId
            // A null bookId skips the callback, and the branch still yields Unit.
            if (d1 != null) {
                d(d1)
            }
            Unit
        }

        // The result of `ComposeViewKeys.e` is passed straight back as the invoke result.
        2 -> ComposeViewKeys.e(firstArg as android.view.ViewGroup, secondArg as KeyEvent) as Any?
        3 -> {
            val c = firstArg as DragState
            val d = secondArg as SemanticsHost
            val f = c.f
            val i1 = c.i
            val d1 = c.d
            val e = c.e
            // Each delta is the value now read through `f` or `i` minus the value remembered in
            // `d` or `e`. If either side is null the delta is 0. Example: remembered 10f and now
            // 14f gives f1 = 4f, so the update block runs.
            val f1 = if (f != null && d1 != null) (f.a() as Number).toFloat() - d1 else 0f
            val f4 = if (i1 != null && e != null) (i1.a() as Number).toFloat() - e else 0f
            // Only act when one of the tracked values moved since the last run.
            if (f1 != 0f || f4 != 0f) {
                val s2 = d.s(c.a)
                run {
                    // Each of the two bounds refreshes catches its own IllegalStateException, so a
                    // failure in one still lets the other refresh, the invalidate and the lookup
                    // below run.
                    val jo = d.j().b(d.p)
                    if (jo != null) {
                        try {
                            d.r?.let {
                                val rect = d.b(jo)
                                it.a.setBoundsInScreen(rect)
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                }
                run {
                    val jo = d.j().b(d.q)
                    if (jo != null) {
                        try {
                            d.s?.let {
                                val rect = d.b(jo)
                                it.a.setBoundsInScreen(rect)
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                }
                // The invalidate runs after both bounds refreshes, so it sees the new rectangles.
                d.a.invalidate()
                val jo = d.j().b(s2)
                // When `c` is null, the labeled return leaves only this lambda. `d.o` is then
                // skipped, but the remembered values below are still updated.
                jo?.a?.let role@{
                    val c1 = it.c ?: return@role
                    if (f != null) d.u.h(s2, f)
                    if (i1 != null) d.v.h(s2, i1)
                    d.o(c1)
                }
            }
            // The current readings are stored whether or not anything moved, so the next run
            // measures from here. Only non-null sources overwrite the stored values.
            if (f != null) c.d = f.a()
            if (i1 != null) c.e = i1.a()
            Unit
        }

        4 -> {
            (firstArg as Ref.ObjectRef<Any?>).element = (secondArg as () -> Any?)()
        }

        5 -> {
            (firstArg as Channel<Any?>).trySend(secondArg)
            Unit
        }

        6 -> {
            (firstArg as (Any?) -> Unit).invoke((secondArg as InputEvent).c)
        }

        // Opcode 7 builds an audio bookmark only when the current book, its details and a player
        // are all non-null.
        7 -> {
            val c = firstArg as PlotHavenPlaybackController
            val d = secondArg as Context
            c.currentBook?.let { k ->
                c.bookDetails?.let { l ->
                    val b = l.usesPlayer
                    c.player?.let h@{ h ->
                        val b1 = c.getCurrentPosition()
                        // The chapter title is kept only when there is more than one chapter, so
                        // the text is "title - time" or just the time.
                        val a1 = c.getChapters().getOrNull(c.findChapterIndex(b1))?.title
                            ?.takeIf { c.getChapters().size > 1 }
                        val s2 = listOfNotNull(
                            a1,
                            AtomicFieldUpdater.T(if (b) h.O() else b1),
                        ).joinToString(" - ")
                        // Progress divides by the duration clamped to at least 1, so a zero
                        // duration gives b1 itself rather than infinity or NaN.
                        val ak1 = Annotation(
                            id = UUID.randomUUID().toString(),
                            bookId = k.bookId,
                            kind = AnnotationKind.BOOKMARK,
                            locator = String.format(
                                "{\"audio\":true,\"positionMs\":%d,\"trackIndex\":%d}",
                                if (b) h.O() else b1,
                                if (b) h.C() else -1,
                            ),
                            text = s2,
                            chapter = c.getChapters().getOrNull(
                                c.findChapterIndex(b1),
                            )?.title,
                            progress = b1.toFloat() / c.getDuration().coerceAtLeast(
                                1L,
                            ),
                            createdAt = System.currentTimeMillis(),
                        )
                        // The bookmark is stored locally first. Remote sync is launched on the IO
                        // dispatcher only when the book has a serverId.
                        c.bookRepository.g.i(GetBook(ak1, 20))
                        k.serverId?.let { l1 ->
                            c.scope.launch(Dispatchers.IO) {
                                c.syncBookmark(
                                    l1,
                                    s2,
                                    l,
                                    h,
                                    b1,
                                    ak1,
                                )
                            }
                        }
                    }
                }
            }
            // The toast is outside the null checks, so it appears even when no bookmark was built.
            Toast.makeText(d, "Bookmarked", Toast.LENGTH_SHORT).show()
        }

        8 -> {
            val c = firstArg as Context
            val d = secondArg as PlayerState
            c.startActivity(AudiobookIntents.create(c, d.bookId))
        }

        9 -> {
            (firstArg as NavResultEffect).c = secondArg as Any? as (() -> Unit)?
        }

        10 -> {
            val c = firstArg as PainterModifierNode
            val d = secondArg as ContentDrawer
            // `contentScale!!` requires a non-null contentScale, or this throws
            // NullPointerException before pendingCache changes.
            c.pendingCache = c.contentScale!!.a(
                d.a.e(),
                d.getLayoutDirection(),
                d,
            )
        }

        11 -> {
            (firstArg as ActivityResultLauncher<String>).launch(
                BackupManager.createBackupFileName(
                    (secondArg as AppServices2).syncManager,
                ),
            )
            Unit
        }

        12 -> {
            val c = firstArg as RegistryOwner
            val d = secondArg as Listener
            // The removal and the emptiness check happen under the same lock, so `c.a.f()` runs
            // once when the last listener leaves. Removing an absent listener changes nothing.
            synchronized(c.a.c) {
                if (c.a.e.remove(d)) {
                    if (c.a.e.isEmpty()) c.a.f()
                }
            }
            Unit
        }

        13 -> {
            val c = firstArg as LayoutCache
            val d = secondArg as MutableState<Any?>
            // `d.value` must already hold a LayoutCache. The state is written only when `b`
            // differs by `Constants2.b` or when `c` differs, so an equal cache leaves the state
            // untouched.
            if (!Constants2.b(
                    c.b,
                    (d.value as LayoutCache).b,
                ) || c.c != (d.value as LayoutCache).c
            ) {
                d.value = c
            }
            Unit
        }

        14 -> {
            val c = firstArg as Bus?
            val d = secondArg as FileResult2?
            (if (c == null) d else {
                val c1 = c.c
                var b = c.b
                if (c1.isNotEmpty()) {
                    val q = ResultHolder(b)
                    for (i in 0 until c1.size) {
                        (c1[i] as (ResultHolder) -> Unit).invoke(q)
                    }
                    b = q.b
                }
                c.b = b
                b ?: d
            }) as Any?
        }

        15 -> {
            (firstArg as CoroutineScope).launch(
                block = ResourceHolderTask(secondArg as ResourceHolderImpl, null, 0),
            )
            // True is returned at once. The launched coroutine is not awaited.
            true
        }

        16 -> {
            (firstArg as (Any?) -> Unit).invoke(secondArg)
        }

        17 -> {
            val c = firstArg as (() -> FloatRect?)?
            val d = secondArg as Measurement
            (c?.invoke() ?: run {
                val measurement = d.takeIf { it.Y0().v }
                if (measurement == null) {
                    null
                } else {
                    SizeRects.d(
                        0L,
                        SizeRects.O(
                            measurement.d,
                        ),
                    )
                }
            }) as Any?
        }

        18 -> {
            (firstArg as TaskHost).onEvent(secondArg as TaskEvent)
        }

        19 -> {
            val c = firstArg as SyncTarget
            val d = secondArg as UUID
            val c1 = c.c
            // The runnable is posted before the WorkManager schedulers are called with `c.b`,
            // `c.c` and `c.e`, so it is queued ahead of that scheduling.
            c1.o(
                DispatchRunnable(
                    c,
                    d,
                    9,
                ),
            )
            Schedulers.schedule(c.b, c.c, c.e)
            Unit
        }

        20 -> {
            (secondArg as MutableState<String>).value = firstArg as String
        }

        21 -> {
            (firstArg as AppServices2).networkHelper.B(
                secondArg as String,
                MappingFunction(22),
            )
            Unit
        }

        22 -> {
            (firstArg as MangaReaderPrefs).let { c1 ->
                (secondArg as () -> Unit).takeIf {
                    c1.infiniteChapters
                }
            }?.let {
                it()
            }
            Unit
        }

        23 -> {
            (firstArg as ChapterModel).k(
                (secondArg as ReaderChapter).chapterId,
            )
            Unit
        }

        24 -> {
            val c = firstArg as () -> Unit
            val d = secondArg as MutableState<Any?>
            // The state is cleared before the callback, so the callback already sees null.
            d.value = null
            c()
        }

        25 -> {
            val c = firstArg as (Boolean) -> Unit
            val d = secondArg as MangaReaderPrefs
            val i = 0
            // Because `i` stays 0, the flag is true only when exit equals SERIES.
            c(d.exit == ChapterReturn.SERIES || i != 0)
        }

        26 -> {
            val b = (firstArg as AppServices2).networkHelper
            val h = ConfigUpdate(
                secondArg as MangaReaderPrefs,
                1,
            )
            b.c.i(h)
            Unit
        }

        27 -> {
            (firstArg as (HighlightThread) -> Unit).invoke(
                secondArg as HighlightThread,
            )
        }

        // The result is a one-element list pairing the factory with the class.
        28 -> listOf(
            Pair(
                firstArg as FetcherFactory,
                secondArg as KClass<*>,
            ),
        )

        else -> {
            (firstArg as androidx.compose.runtime.CompositionImpl).let { scopeOwner ->
                val d = secondArg
                // The fallback searches the composition's slot table for the first group whose
                // node, or one of whose slots, is the second argument or a ComposeRecord wrapping
                // it. It returns a ScopeResult built from the matched path plus `a1.I()`, or from
                // an empty list when nothing matches, together with `a1.C`.
                val a1 = scopeOwner.a
                val c1 = a1.c
                val mu = c1.V()
                var xm: SlotMatch? = null
                // Find the first group or slot holding the value itself, or a record wrapping it.
                try {
                    var i = 0
                    var i2: Int
                    outer@ while (i < c1.i) {
                        // The group's node is checked before its slots, so a node match reports a
                        // null slot index.
                        if (mu.l(i)) {
                            val o = mu.n(i)
                            if (o === d || (o as? ComposeRecord)?.a === d) {
                                xm = SlotMatch(i, null)
                                break
                            }
                        }
                        val b = mu.b
                        val d1 = SlotIndex.d(i, b)
                        i2 = i + 1
                        // Group records are 5 ints wide. A group's slot count is the next group's
                        // start at field 4 (or `mu.e` for the last group) minus this group's
                        // start. Example: a start of 12 and a next start of 15 means 3 slots are
                        // checked.
                        val i4 = (if (i2 < mu.c) b[i2 * 5 + 4] else mu.e) - d1
                        var i5 = 0
                        while (i5 < i4) {
                            val o = mu.h(i, i5)
                            if (o === d || (o as? ComposeRecord)?.a === d) {
                                xm = SlotMatch(i, i5)
                                break@outer
                            }
                            i5++
                        }
                        i = i2
                    }
                } finally {
                    // The reader is closed in `finally`, so a throwing lookup still releases it. A
                    // second reader is opened for the path below.
                    mu.c()
                }
                xm?.let { slotMatch ->
                    val mu1 = c1.V()
                    val list1 = try {
                        TreeUtils.c(
                            mu1,
                            slotMatch.a,
                            slotMatch.b,
                        )
                    } finally {
                        mu1.c()
                    }
                    list1 + a1.I()
                }.orEmpty().let { sourceLocations ->
                    a1.C.let { z ->
                        ScopeResult(sourceLocations, z)
                    }
                }
            }
        }
    }
}
