/*
 * Implements optimistic updates of a snapshot-backed list: a private lock guards reading and
 * compare-and-setting a record's list together with its modification counter. `updateState` reads
 * the counter and list, lets the caller edit a builder outside the lock, and commits only if the
 * counter has not moved, otherwise it starts over. `getState` and `getRefCount` read records
 * through `SnapshotOps`, and `checkIndex` validates positions.
 */
package unnamed

import unnamed.PersistentListContent as ListContent

/**
 * Shared by `compareAndSetState` and the read step of `updateState`, so a list and its counter are
 * always seen as a pair.
 */
private val lock = Any()

/**
 * Commits only when the record's counter equals `index`, then increments it. For example, with
 * modification 5 and index 5 the list is replaced and the counter becomes 6; another caller still
 * holding 5 then gets false.
 */
internal fun compareAndSetState(
    record: ListStateRecord,
    index: Int,
    newList: ListContent,
    structural: Boolean,
): Boolean {
    synchronized(lock) {
        return if (record.modification == index) {
            record.list = newList
            if (structural) record.structuralChanges++
            record.modification++
            true
        } else {
            false
        }
    }
}

internal fun getState(stateList: SnapshotListState): ListStateRecord {
    return SnapshotOps.readable(stateList.firstRecord, stateList)
}

/**
 * Reads `structuralChanges`, which grows only on commits made with `structural = true`;
 * `updateState` always passes true.
 */
internal fun getRefCount(stateList: SnapshotListState): Int =
    (SnapshotOps.current(stateList.firstRecord) as ListStateRecord).structuralChanges

/**
 * `function` may run several times because of retries, so it should tolerate repetition; it must
 * return a non-null Boolean or the final cast fails.
 */
internal fun updateState(
    stateList: SnapshotListState,
    function: (ListContentBuilder) -> Any?,
): Boolean {
    // Retries until the record was not changed by someone else in between
    while (true) {
        val modification: Int
        val currentList: ListContent
        // Counter and list are captured under one lock so the later compare refers to exactly this
        // list.
        synchronized(lock) {
            val current = SnapshotOps.current(stateList.firstRecord)
            modification = current.modification
            currentList = current.list
        }
        val builder = currentList.builder()
        val result = function(builder)
        val newList = builder.build()
        // An unchanged list skips the write and notification and returns the result at once.
        if (newList != currentList) {
            var updated: Boolean
            val snapshot: SnapshotHandle
            // The snapshot and its writable record are obtained under `SnapshotOps.lock` so both
            // refer to the same snapshot.
            synchronized(SnapshotOps.lock) {
                snapshot = SnapshotOps.currentSnapshot()
                updated = compareAndSetState(
                    SnapshotOps.writableRecord(stateList.firstRecord, stateList, snapshot),
                    modification,
                    newList,
                    true,
                )
            }
            // Runs after the lock is released, whether or not the compare-and-set succeeded.
            SnapshotOps.notifyWrite(snapshot, stateList)
            if (!updated) {
                // Restarts from a fresh read and a fresh builder.
                continue
            }
        }
        return result as Boolean
    }
}

/**
 * Valid range is 0 to size - 1; with size 3, index 3 or -1 throws.
 */
internal fun checkIndex(i: Int, size: Int) {
    if (i < 0 || i >= size) {
        ExceptionHelpers.throwIndexOutOfBounds(
            ValueHelpers.concatMixedParts(
                "index (",
                i,
                size,
                ") is out of bound of [0, ",
                ")",
            ),
        )
    }
}
