package unnamed

import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.runtime.snapshots.Snapshot

// Compose's lazy-list nested prefetch and Snapshot.withoutReadObservation as their inlined code names them.

typealias PrefetchScope = NestedPrefetchScope

/** The nested prefetch count asked for, -1 when unspecified. */
val NestedPrefetchScope.itemCount: Int get() = nestedPrefetchItemCount

fun NestedPrefetchScope.schedule(index: Int) = schedulePrecomposition(index)

fun ComposeUtils.currentSnapshot(): Snapshot? = NonObservableReads.current()

fun Snapshot.readObserver(): ((Any) -> Unit)? = NonObservableReads.readObserver(this)

fun ComposeUtils.enterNonObservable(previous: Snapshot?): Snapshot = NonObservableReads.enter(previous)

fun ComposeUtils.restoreSnapshot(previous: Snapshot?, nonObservable: Snapshot, observer: ((Any) -> Unit)?) =
    NonObservableReads.restore(previous, nonObservable, observer)

// The text field's value check (ActionTask kind 13): selection and composition, as shrunk names.

val LayoutCache.b: Long get() = selection

val LayoutCache.c: PackedRange? get() = composition

fun Constants2.b(a: Long, b: Long): Boolean = isEqual(a, b)
