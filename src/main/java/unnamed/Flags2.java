/*
 * Stores an int as snapshot state, keeping the value in an IntStateRecord chain headed by the
 * state field. getIntValue and setIntValue go through SnapshotKt helpers, and getValue, setValue,
 * intValue and the component functions are built on those two. a() returns the head record and e()
 * replaces it. b() merges two records only when the previous and applied values are equal.
 * writeToParcel stores only the current int read through getIntValue.
 */
package unnamed;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.GlobalSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Unit;

public final class Flags2 extends StateObject implements Parcelable, State, MutableState {
    public static final Parcelable.Creator<Flags2> CREATOR = new ParcelCreator((byte) 25);
    public IntStateRecord state;

    public Flags2(int value) {
        Snapshot snapshot = SnapshotKt.h();
        // The first record takes the id of the snapshot current at construction.
        IntStateRecord snapshotMutableIntStateRecord = new IntStateRecord(snapshot.getSnapshotId(), value);
        if (!(snapshot instanceof GlobalSnapshot)) {
            // Outside the global snapshot, the first record is linked to a second record with id 1
            // and the same value, so the chain starts with two records.
            snapshotMutableIntStateRecord.link(new IntStateRecord(1L, value));
        }
        this.state = snapshotMutableIntStateRecord;
    }

    @Override
    public final StateRecordBase a() {
        return this.state;
    }

    @Override
    public final StateRecordBase b(StateRecordBase neu, StateRecordBase previous, StateRecordBase applied) {
        IntStateRecord intStateRecord = (IntStateRecord) previous;
        // Example: previous 3 and applied 3 return previous; previous 3 and applied 5 return null,
        // so any differing pair yields no merged record.
        if (intStateRecord.value == ((IntStateRecord) applied).value) {
            return previous;
        }
        return null;
    }

    @Override
    public final SnapshotMutationPolicy<?> d() {
        return SnapshotStateKt.structuralEqualityPolicy();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void e(StateRecordBase value) {
        this.state = (IntStateRecord) value;
    }

    @Override
    public final Object getValue() {
        // Boxes the int read from the snapshot record.
        return Integer.valueOf(getIntValue());
    }

    public final int getIntValue() {
        IntStateRecord snapshotMutableIntStateRecord = this.state;
        // The read passes both the head record and this object to SnapshotKt.s, and the int is
        // taken from the record that comes back.
        IntStateRecord intStateRecord = (IntStateRecord) SnapshotKt.s(snapshotMutableIntStateRecord, this);
        return intStateRecord.value;
    }

    public final int intValue() {
        return getIntValue();
    }

    public final void setIntValue(int value) {
        IntStateRecord snapshotMutableIntStateRecord = this.state;
        IntStateRecord intStateRecord = (IntStateRecord) SnapshotKt.f(snapshotMutableIntStateRecord);
        // The write is skipped when the value read through SnapshotKt.f already matches, so
        // setting 4 over 4 touches nothing.
        if (intStateRecord.value != value) {
            IntStateRecord snapshotMutableIntStateRecord2 = this.state;
            Snapshot snapshot;
            // Under the SnapshotKt.c lock, the current snapshot is fetched and SnapshotKt.n
            // returns the record to write. The value is stored in it before the lock is released.
            // SnapshotKt.l is then called with that same snapshot outside the lock.
            synchronized (SnapshotKt.c) {
                snapshot = SnapshotKt.h();
                IntStateRecord snapshotMutableIntStateRecord3 = (IntStateRecord) snapshotMutableIntStateRecord2;
                IntStateRecord updated = (IntStateRecord) SnapshotKt.n(snapshotMutableIntStateRecord3, this, snapshot, intStateRecord);
                updated.value = value;
                Unit unit = Unit.INSTANCE;
            }
            SnapshotKt.l(snapshot, this);
        }
    }

    @Override
    public final void setValue(Object obj) {
        // Any Number is accepted and truncated by intValue(), so 2.9 stores 2. A non-Number
        // argument throws ClassCastException at the cast.
        Number number = (Number) obj;
        setIntValue(number.intValue());
    }

    @Override
    public final String toString() {
        // Reads through SnapshotKt.f, the same call setIntValue uses for its comparison, not the
        // SnapshotKt.s path used by getIntValue.
        IntStateRecord intStateRecord = (IntStateRecord) SnapshotKt.f(this.state);
        return "MutableIntState(value=" + intStateRecord.value + ")@" + hashCode();
    }

    @Override
    public final Object component1() {
        return getValue();
    }

    @Override
    public final kotlin.jvm.functions.Function1<Object, Unit> component2() {
        // The setter lambda is for destructuring: each call forwards to setValue and so carries
        // the same Number rule.
        return value -> {
            setValue(value);
            return Unit.INSTANCE;
        };
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getIntValue());
    }
}
