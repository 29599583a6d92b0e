/*
 * Holds a back stack's fragment names and transaction records, writes them to a Parcel, and
 * rebuilds them from one through the Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A saved back stack: the fragments it holds and its transactions. */
public final class StackEntryState implements Parcelable {
    public static final Parcelable.Creator<StackEntryState> CREATOR = new ParcelableFactory((byte) 12);

    public final List<String> fragments;
    public final List<DetectionInput> transactions;

    public StackEntryState(List<String> fragments, List<DetectionInput> transactions) {
        this.fragments = fragments;
        this.transactions = transactions;
    }

    public StackEntryState(Parcel in) {
        // Reads in writeToParcel's order, the strings first and then the transactions through
        // DetectionInput.CREATOR; if either side changed its order, the parcel would be misread.
        fragments = in.createStringArrayList();
        transactions = in.createTypedArrayList(DetectionInput.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(fragments);
        dest.writeTypedList(transactions);
    }
}
