package unnamed;

import androidx.compose.runtime.snapshots.StateRecord;

/**
 * A snapshot state object under the shrunk member names: a is the first record, e prepends one and
 * b merges concurrent writes (null when they conflict). The runtime reaches them as a StateObject.
 */
public abstract class StateObject implements androidx.compose.runtime.snapshots.StateObject {
    public abstract StateRecordBase a();

    public StateRecordBase b(StateRecordBase previous, StateRecordBase current, StateRecordBase applied) {
        return null;
    }

    public abstract void e(StateRecordBase value);

    /** Whether a write changes the value: structural equality unless a state says otherwise. */
    public androidx.compose.runtime.SnapshotMutationPolicy<?> d() {
        return androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
    }

    @Override
    public final StateRecord getFirstStateRecord() {
        return a();
    }

    @Override
    public final void prependStateRecord(StateRecord value) {
        e((StateRecordBase) value);
    }

    @Override
    public final StateRecord mergeRecords(StateRecord previous, StateRecord current, StateRecord applied) {
        return b((StateRecordBase) previous, (StateRecordBase) current, (StateRecordBase) applied);
    }
}
