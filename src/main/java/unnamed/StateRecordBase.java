package unnamed;

import androidx.compose.runtime.snapshots.StateRecord;

/** A snapshot state record stamped with the id of the snapshot that created it. */
public abstract class StateRecordBase extends StateRecord {
    public StateRecordBase(long snapshotId) {
        super(snapshotId);
    }

    /** Links the record behind this one in the state's record chain. */
    public final void link(StateRecordBase next) {
        setNext$runtime(next);
    }
}
