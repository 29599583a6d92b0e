/*
 * Snapshot state record holding one int. Both create methods copy the current value, and they
 * differ only in which snapshot id the copy carries.
 */
package unnamed;

import androidx.compose.runtime.snapshots.StateRecord;

/** The record of an int snapshot state. */
public final class IntStateRecord extends StateRecordBase {
    public int value;

    public IntStateRecord(long snapshotId, int value) {
        super(snapshotId);
        this.value = value;
    }

    @Override
    public void assign(StateRecord value) {
        // Any record that is not an IntStateRecord throws ClassCastException.
        this.value = ((IntStateRecord) value).value;
    }

    @Override
    public StateRecord create() {
        // Takes the id of the snapshot current on this thread.
        return new IntStateRecord(androidx.compose.runtime.snapshots.SnapshotKt.currentSnapshot().getSnapshotId(), value);
    }

    @Override
    public StateRecord create(long snapshotId) {
        return new IntStateRecord(snapshotId, value);
    }
}
