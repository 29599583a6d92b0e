@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.StateListStateRecord

// Compose's snapshot state list on the real snapshot system: its record, persistent list and builder,
// under the names the shrunk list helpers (StateUpdates) call them by.

internal typealias ListStateRecord = StateListStateRecord<Any?>
typealias SnapshotListState = SnapshotStateList<Any?>
internal typealias PersistentListContent = PersistentList<Any?>
internal typealias ListContentBuilder = PersistentList.Builder<Any?>
typealias SnapshotHandle = androidx.compose.runtime.snapshots.Snapshot

/** The list's first record in its chain. */
internal val SnapshotListState.firstRecord: ListStateRecord
    get() = firstStateRecord as ListStateRecord

object ExceptionHelpers {
    @JvmStatic
    fun throwIndexOutOfBounds(message: String): Nothing = throw IndexOutOfBoundsException(message)
}

/** The record's count of structural changes (Compose's structuralChange). */
internal var ListStateRecord.structuralChanges: Int
    get() = structuralChange
    set(value) { structuralChange = value }
