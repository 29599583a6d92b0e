/*
 * Packs many small actions into one callable: the branch byte picks a body, which casts first,
 * second and third to the types that body expects and runs it. Branches 0 through 28 have their
 * own bodies, and any other value falls to the sheet-expansion branch, which returns true. Most
 * branches return Unit, while some return a computed value or null. Nothing is checked at
 * construction, so a mismatch between branch and slot types only shows as a ClassCastException
 * when invoke runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package unnamed

import androidx.compose.ui.unit.Density
import unnamed.ConstraintTags as WorkJobs
import androidx.compose.material3.SheetValue as Phase
import androidx.compose.runtime.MutableState
import android.net.ConnectivityManager
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import nl.adaptivity.xmlutil.Namespace
import nl.adaptivity.xmlutil.serialization.XML
import unnamed.DetachedParentLambdas as DetachedParent
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import java.security.cert.X509Certificate
import java.util.Locale
import kotlin.jvm.internal.Ref
import unnamed.SheetExpandTask as Task
import unnamed.BookOpener as BookLoader
import unnamed.ViewRendererHost as Adapter
import kotlin.Any
import kotlin.Any as EventArg
import kotlin.Any as Key
import unnamed.KeyedEntry as Pending
import unnamed.KeyedNode as LayoutNode
import unnamed.KeyedEntries as IntMap
import unnamed.GenerationCounter as Counter
import unnamed.SessionState
import unnamed.SessionState as ResourceHolderImpl

/**
 * The three slots carry no types; each branch gives them its own meaning, so one slot may hold a
 * state, a callback or a service depending on branch.
 */
class SwitchCallable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val branch: Byte
) : () -> Any? {

    /**
     * Always selects branch 19, which reads composer as a NestedComposer and the other two as
     * Observer2 and SlotReader; handle is not kept.
     */
    constructor(composer: Composer, observer: Observer2, reader: SlotReader, handle: ScopeHandle) :
        this(composer, observer, reader, 19)

    override fun invoke(): Any? {
        return when (branch.toInt()) {
            0 -> {
                val cw1 = first as CountdownHolder
                val dw1 = second as Counter
                val ref = third as Ref.IntRef
                // Release happens before the counter update, whether or not the generation test
                // later matches.
                cw1.release();
                val c1 = dw1.state;
                val element = ref.element
                while (true) {
                    val get = c1.get();
                    // Bits 27..30 hold the generation; only decrement while it still matches.
                    val i1 = (get ushr 27) and 0xF
                    // Example: state (3 shl 27) + 5 with element 3 becomes (3 shl 27) + 4; with
                    // element 2 it is left as is and the CAS only confirms nothing moved.
                    val newValue = if (i1 == element) {
                        get - 1;
                    } else {
                        get
                    }
                    // A failed compareAndSet means another thread changed state after get; the
                    // loop rereads and recomputes, so at most one decrement lands per call.
                    if (c1.compareAndSet(get, newValue)) {
                        break;
                    }
                };
                Unit
            }

            1 -> {
                val ie = first as ResourceHolderImpl;
                val scope = second as CoroutineScope
                val dg = third as MutableState<Any?>
                val ke = ie
                // Only a visible holder launches the coroutine and clears dg; launch does not
                // wait, so dg turns false while the coroutine may still be running.
                if (ke.isVisible()) {
                    scope.launch(block = ScreenLaunchCoroutine(ke, null, 1));
                    dg.value = false
                }
                Unit
            }

            2 -> {
                val function = first as (EventArg) -> Unit;
                val z = second as EventArg
                val function1 = third as () -> Unit
                // The argument callback runs before the no-argument one; if it throws, function1
                // is skipped.
                function(z);
                function1();
                Unit
            }

            3 -> {
                val i = first as Item2;
                val dg = second as MutableState<Any?>
                val dg1 = third as MutableState<Any?>
                // The chosen item is written before dg1 becomes false, with no check of either
                // current value.
                dg.value = i;
                dg1.value = false;
                Unit
            }

            4 -> {
                val v = first as ScopedTaskRunner;
                val mc = ScopedTaskRunner.childBounds(v, second as Coordinates, third as BoundsSource);
                // The branch yields the translated bounds, or null when childBounds finds none.
                if (mc != null) {
                    val w = v.state!!;
                    // A viewport size equal to -1L is reported through ErrorReporter before any
                    // offset is computed.
                    if (Assertions3.sizeEquals(w.viewportSize, -1L)) {
                        ErrorReporter.illegalState("Expected BringIntoViewRequester to not be used " + "before parents are placed.");
                    }
                    // Flipping the sign bits of both packed coordinates negates the offset.
                    mc.translate(w.bringIntoViewOffset(mc, w.containerSize(), 0L) xor -0x7FFFFFFF80000000L)
                } else {
                    null
                }
            }

            5 -> {
                // Returns whatever PinnerChains.a produces for this pinner, certificate list and
                // string; branch 9 does the same through PinnerChains.b with a handshake and
                // address.
                PinnerChains.a(
                    first as CertificatePinner,
                    second as List<X509Certificate>,
                    third as String
                );
            }

            6 -> {
                val uw = first as MangaReaderPrefs;
                val function = second as () -> Unit
                val dg = third as MutableState<Any?>
                // With infiniteChapters set the callback runs and dg is untouched; otherwise dg
                // becomes "end" and the callback is not called.
                if (uw.infiniteChapters) {
                    function();
                } else {
                    dg.value = "end";
                }
                Unit
            }

            7 -> {
                val function = first as (Boolean) -> Unit;
                val uw = second as MangaReaderPrefs
                val dg = third as MutableState<Any?>
                // Flag cleared first; the callback then gets true only when uw.exit equals
                // ChapterReturn.SERIES, false for any other exit.
                ReaderUtils.setFlag(dg, false);
                function(uw.exit == ChapterReturn.SERIES);
                Unit
            }

            8 -> {
                val fn1 = first as AppContainer
                val s = second as String
                val dg = third as MutableState<Any?>
                val b = fn1.appHost;
                // The action is dispatched before dg switches to "account".
                b.store.dispatch(ArticleAction(s, 1));
                dg.value = "account"
                Unit
            }

            9 -> PinnerChains.b(
                first as CertificatePinner,
                second as Handshake,
                third as Address
            );
            10 -> {
                val rs = first as LayoutHost2;
                val bl = second as FloatAnimatable;
                val y = third as Density;
                val a1 = rs.pendingRequests;
                // Process pruning.
                while (a1.vector.size != 0) {
                    val c1 = a1.vector
                    if (c1.size == 0) {
                        CollectionErrors.fail("MutableVector is empty.");
                        return null;
                    }
                    val mc = (c1.content[c1.size - 1] as Job3).bounds.invoke() as Bounds?;
                    // Reads as (bounds present and fully visible) or bounds null, so a request
                    // whose bounds are gone is resumed rather than left waiting.
                    if (mc != null && LayoutHost2.isFullyVisible(rs, mc, 0L, 0L, 3) || mc == null) {
                        val c2 = a1.vector
                        (c2.removeAt(c2.size - 1) as Job3).continuation.resumeWith(Result.success(Unit));
                    } else {
                        break;
                    }
                };
                // Focus tracking switches off once the focused child is fully visible; null
                // focused bounds leave it on.
                if (rs.trackFocusedChild) {
                    val mc = rs.focusedBounds.invoke() as Bounds?;
                    if (mc != null && LayoutHost2.isFullyVisible(rs, mc, 0L, 0L, 3)) {
                        rs.trackFocusedChild = false;
                    }
                };
                // Set after the loop and focus check, so targetOffset reads rs after those
                // changes.
                bl.target = rs.targetOffset(y, 0L);
                Unit
            }

            11 -> {
                val c1 = first as Adapter;
                val group = second as ViewGroup
                // third is passed uncast, so the renderer receives whatever value was captured.
                c1.renderer.render(group, third);
                Unit
            }

            12 -> {
                DetachedParent.a(
                    first as XML.XmlCodecConfig,
                    second as SerialDescriptor,
                    third as Namespace
                );
            }

            13 -> {
                val g = first as BookLoader;
                val dg = second as MutableState<Any?>;
                val oz = third as ObservableStateHolder;
                // dg is cleared even when there is nothing to open; open runs only for a non-null
                // value, which must be a String.
                dg.value = false;
                if (oz.value != null) {
                    g.open(oz.value as String);
                }
                Unit
            }

            14 -> {
                val function = first as () -> Unit;
                val activity = second as EbookReaderActivity
                val integer = third as Int?
                function();
                activity.annotations.value = integer ?: 1;
                Unit
            }

            15 -> {
                val activity = first as EbookReaderActivity
                val z = second as BookDocument;
                val ou = third as Dimension
                // The fraction is taken now on the calling thread and handed to ChapterTask with
                // the activity and document, launched in the scope FutureUtils.scopeOf gives for
                // the activity.
                val h = ou.fraction();
                FutureUtils.scopeOf(activity).launch(block = ChapterTask(activity, h, z, null, 0));
                Unit
            }

            16 -> {
                val ak1 = first as Annotation?;
                val activity = second as EbookReaderActivity
                val oz = third as MutableState<Any?>;
                // A present annotation is deleted by id; only when none is present is a bookmark
                // added from the current metadata, and null metadata does nothing.
                if (ak1 != null) {
                    AppContainer2.from(activity)!!.annotationStore.delete(ak1.id);
                } else {
                    val value = oz.value as BookMetadata?;
                    if (value != null) {
                        val excerpt = value.excerpt
                        // Highlight wins over snippet. Example: highlight "  Hi  " gives "Hi";
                        // null highlight with snippet "   " trims to blank and becomes null; a
                        // 500-character text keeps its first 160 characters after trimming.
                        val text = (excerpt.highlight ?: excerpt.snippet)
                            ?.trim()
                            ?.take(160)
                            ?.takeIf { !it.isBlank() }
                        activity.addAnnotation(
                            BookmarkType.BOOKMARK,
                            value,
                            text,
                            null
                        );
                    };
                };
                Unit
            }

            17 -> {
                val activity = first as EbookReaderActivity
                val ak1 = second as Annotation
                val function = third as () -> Unit;
                // Delete comes first, so the callback runs only after the delete call returns
                // without throwing.
                AppContainer2.from(activity)!!.annotationStore.delete(ak1.id);
                function();
                Unit
            }

            18 -> {
                val ck = first as FragmentHost;
                val z = second as BookDocument
                val zh = third as LayoutMode;
                // The fragment's application and stores feed a new ReaderScreen, which is this
                // branch's return value.
                ReaderScreen(ck.requireActivity().application, z, ck.bookSource, ck.libraryStore, zh, ck.progressStore);
            }

            19 -> {
                val c1 = first as NestedComposer;
                val qc = second as Observer2;
                val mu = third as SlotReader
                // Each saved field is restored in a finally, innermost first, so an exception from
                // recomposeContent still leaves observer, reader, counts, updates and enabled as
                // they were.
                val rn = c1.readObserver;
                val b = rn.observer;
                try {
                    rn.observer = qc;
                    val mu1 = c1.reader;
                    val o1 = c1.nodeCounts;
                    val v = c1.pendingUpdates;
                    // Both are cleared so the nested pass runs without the outer pass's node
                    // counts and pending updates.
                    c1.nodeCounts = null;
                    c1.pendingUpdates = null;
                    try {
                        c1.reader = mu;
                        val e = rn.enabled;
                        try {
                            rn.enabled = false;
                            c1.recomposeContent(null, null);
                        } finally {
                            rn.enabled = e;
                        }
                    } finally {
                        c1.reader = mu1;
                        c1.nodeCounts = o1;
                        c1.pendingUpdates = v;
                    }
                } finally {
                    rn.observer = b
                }
                Unit
            }

            20 -> {
                val ref = first as Ref.BooleanRef;
                val manager = second as ConnectivityManager
                val sc = third as NetworkCallback
                // Unregistering is gated on the shared flag, which this branch reads but never
                // changes.
                if (ref.element) {
                    WorkLogger.get()
                        .debug(WorkJobs.TAG, "NetworkRequestConstraintController unregister callback");
                    manager.unregisterNetworkCallback(sc);
                }
                Unit
            }

            21 -> {
                val q = first as Observable2;
                val pm = second as OffsetPair
                val rk = third as Binding
                // The intervals are read once and passed both to Combined and to KeyWindow, so
                // both see the same value.
                val value = q.getValue() as ItemIntervals;
                Combined(
                    pm,
                    value,
                    rk,
                    KeyWindow(pm.layout.visibleRange.getValue(), value)
                );
            }

            22 -> {
                val function = first as (Pending, Key) -> Unit;
                val ref = second as Ref.ObjectRef<*>
                val f = third as Key;
                val element = ref.element as LayoutNode;
                // The map is made on first use and stored on the node, so later keys share it.
                var u = element.pendingByKey;
                if (u == null) {
                    u = IntMap();
                    element.pendingByKey = u;
                };
                val contains = u.get(f);
                // One Pending per key: an existing entry is reused, otherwise a new one bound to
                // the node is stored under f.
                val lu = if (contains == null) {
                    val created = Pending(element);
                    u.put(f, created)
                    created
                } else {
                    contains as Pending
                };
                // reused is set false for new and existing entries alike before the callback sees
                // them.
                lu.reused = false;
                function(lu, f);
                Unit
            }

            23 -> {
                val function = first as (Any?) -> Unit;
                val dg = third as MutableState<Any?>
                function(second);
                dg.value = false;
                Unit
            }

            24 -> {
                val n = first as BookRepository;
                val fv = second as BookQuery
                val function = third as (Any?) -> Unit;
                val a1 = fv.id;
                val g = n.store;
                val iterator = ((g.state as MutableStateFlow<*>).value as BookListState).items.iterator();
                var fv1: BookQuery? = null;
                // Linear search over the current list; the first item with a matching id wins and
                // later duplicates are ignored.
                while (iterator.hasNext()) {
                    val next = iterator.next();
                    val fv3 = next;
                    if (fv3.id == a1) {
                        fv1 = fv3;
                        break;
                    }
                };
                // Update and onChanged happen only when a match exists; function(null) runs either
                // way.
                if (fv1 != null) {
                    g.dispatch(ItemListUpdate(fv1, 1));
                    (n.onChanged as () -> Any?).invoke();
                };
                function(null);
                Unit
            }

            25 -> {
                val function = first as (Any?) -> Unit;
                val wo = second as CategoryEntry;
                (third as MutableState<Any?>).value = null
                // The state is cleared before the callback gets the entry's key value.
                function(wo.key.value());
                Unit
            }

            26 -> {
                val wo = first as CategoryEntry;
                val dg = second as MutableState<Any?>
                val dg1 = third as MutableState<Any?>
                dg.value = null;
                // dg1 receives a one-element list holding the entry's key value.
                dg1.value = listOf(wo.key.value());
                Unit
            }

            27 -> {
                val tx = first as MangaDownloadManager;
                val str = second as String;
                // Passes the opposite of the entry's current favorite flag, so repeated calls
                // toggle it.
                tx.setFavorite(str, !(third as CategoryEntry).isFavorite);
                Unit
            }

            28 -> {
                val tx = first as MangaDownloadManager;
                val str = second as String
                val function = third as (Any) -> Unit;
                val q = tx.pending;
                val f = tx.store;
                // Nothing changes and function is not called unless the entry exists, has a
                // linkedId and that linked entry is found.
                val findManga = tx.findManga(str);
                var str2: String? = null;
                if (findManga != null) {
                    val s1 = findManga.linkedId;
                    if (s1 != null) {
                        var wo1 =
                            ((f.state as MutableStateFlow<*>).value as CategoryState).series.get(s1);
                        if (wo1 == null) {
                            wo1 = tx.findManga(s1);
                        };
                        if (wo1 != null) {
                            // One timestamp serves both merge and the merged copy, so they agree.
                            val currentTimeMillis = System.currentTimeMillis();
                            val c = Merger.merge(findManga, wo1, currentTimeMillis);
                            val u = findManga.isPinned;
                            // Linked entry tags come first, so their spelling wins. Example:
                            // [Action, drama] + [action, Comedy] gives [Action, drama, Comedy].
                            val iterable = (wo1.tags as Collection<String>) + (findManga.tags as Iterable<String>);
                            val hashSet = HashSet<String>();
                            val arrayList = ArrayList<String>();
                            // Keep the first spelling of each tag, compared case-insensitively.
                            for (str3 in iterable) {
                                val str4 = str3;
                                val str5 = str4.lowercase(Locale.ROOT);
                                if (hashSet.add(str5)) {
                                    arrayList.add(str4);
                                }
                            }
                            // merged takes c with findManga's isPinned, the deduplicated tags and
                            // the shared timestamp.
                            val merged = CategoryEntry.copyWith(
                                c,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                0,
                                null,
                                u,
                                null,
                                arrayList,
                                null,
                                null,
                                null,
                                null,
                                currentTimeMillis,
                                null,
                                null,
                                false,
                                false,
                                false,
                                false,
                                32896511
                            );
                            // source is findManga with findManga.isSynced && findManga.isFavorite
                            // where merged had isPinned, and 0L where merged had the timestamp.
                            val source = CategoryEntry.copyWith(
                                findManga,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                0,
                                null,
                                findManga.isSynced && findManga.isFavorite,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                false,
                                false,
                                true,
                                false,
                                29359615
                            );
                            // The dispatch carries both copies, the linked id and str, before the
                            // pending updates below.
                            f.dispatch(ChapterLoadTask(s1, merged, source, str, findManga, 5));
                            // Copies that are not favorites are added to q's value by
                            // compare-and-set, retrying until no other writer changed it between
                            // read and write.
                            if (!merged.isFavorite) {
                                while (true) {
                                    val w = q.value;
                                    if (q.compareAndSet(w, w + (s1 to merged))) {
                                        break;
                                    }
                                }
                            };
                            if (!source.isFavorite) {
                                while (true) {
                                    val w2 = q.value;
                                    if (q.compareAndSet(w2, w2 + (str to source))) {
                                        break;
                                    }
                                }
                            };
                            tx.onChanged.invoke();
                            // Set only on the full success path, so function receives the linked
                            // id and is skipped whenever any lookup failed.
                            str2 = s1;
                        };
                    };
                };
                if (str2 != null) {
                    function(str2);
                };
                Unit
            }

            else -> {
                val dr = first as Widget;
                val scope = second as CoroutineScope
                val dr1 = third as Widget
                // Expansion is launched only when confirmChange accepts Phase.Expanded; the branch
                // returns true whether or not it did.
                if (dr.state.confirmChange.invoke(Phase.Expanded)) {
                    scope.launch(block = Task(dr1, null, 6));
                }
                true
            }
        }

    }
}
