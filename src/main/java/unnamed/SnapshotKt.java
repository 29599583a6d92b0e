package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.StateObject;
import androidx.compose.runtime.snapshots.StateRecord;

/** The snapshot system's record functions under their shrunk names, handed to the runtime's own. */
public final class SnapshotKt {
    /** The lock writes take while they pick a writable record. */
    public static final Object c = androidx.compose.runtime.snapshots.SnapshotKt.getLock();

    private SnapshotKt() {
    }

    /** The current snapshot. */
    public static Snapshot h() {
        return androidx.compose.runtime.snapshots.SnapshotKt.currentSnapshot();
    }

    /** The record valid in the current snapshot, reporting the read. */
    public static StateRecord s(StateRecord record, StateObject state) {
        return androidx.compose.runtime.snapshots.SnapshotKt.readable(record, state);
    }

    /** The record valid in the current snapshot, without reporting a read. */
    public static StateRecord f(StateRecord record) {
        return androidx.compose.runtime.snapshots.SnapshotKt.current(record);
    }

    /** A record of snapshot that may be overwritten, holding candidate's value. */
    public static StateRecord n(StateRecord record, StateObject state, Snapshot snapshot, StateRecord candidate) {
        return androidx.compose.runtime.snapshots.SnapshotKt.overwritableRecord(record, state, snapshot, candidate);
    }

    /** Reports a write of state in snapshot. */
    public static void l(Snapshot snapshot, StateObject state) {
        androidx.compose.runtime.snapshots.SnapshotKt.notifyWrite(snapshot, state);
    }
}
